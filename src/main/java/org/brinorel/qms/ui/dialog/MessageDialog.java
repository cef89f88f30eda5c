package org.brinorel.qms.ui.dialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A message dialog that can show details in a read-only text area under the message.
 */
public class MessageDialog extends org.eclipse.jface.dialogs.MessageDialog {

	private String messageDetails;

	/** Creates the dialog as JFace's message dialog. */
	public MessageDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage,
			int dialogImageType, String[] dialogButtonLabels, int defaultIndex) {
		// JFace's constructor takes the default index before the button labels, so the two swap
		// places here.
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, defaultIndex,
				dialogButtonLabels);
	}

	/** Sets the details shown under the message. */
	public void setMessageDetails(String messageDetails) {
		this.messageDetails = messageDetails;
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		// Details are read only while the dialog area is built, so set them before the dialog
		// opens; null adds no area at all.
		if (messageDetails == null) {
			return null;
		}
		Text details = new Text(parent, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);
		details.setText(messageDetails);
		details.setLayoutData(new GridData(GridData.FILL_BOTH));
		return details;
	}
}
