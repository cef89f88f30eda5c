package org.brinorel.qms.ui.forms;

import org.brinorel.qms.ui.widget.IWidgetSettings;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Section;

/**
 * A form in a section with a heading, the client area its client.
 */
public abstract class ExpandableForm extends DefaultForm {

	/**
	 * Empty until set, so a section without a heading shows a blank title bar.
	 */
	private String headingText = "";

	/** Sets the heading. */
	public void setHeadingText(String headingText) {
		this.headingText = headingText;
	}

	/** Creates the section and its client area in a parent. */
	@Override
	public Control createControl(Composite parent, IWidgetSettings widgetSettings) {
		Section section = new Section(parent, ExpandableComposite.TITLE_BAR | ExpandableComposite.EXPANDED);
		section.setText(headingText);
		widgetSettings.setupControl(section);
		// The client area is made inside the section, the parent a section's client needs.
		section.setClient(createClientArea(section, widgetSettings));
		// Layout data goes on the section, the control the containers lay out and test for null.
		section.setLayoutData(layoutData);
		// The inherited dispose then disposes the section, its client going with it.
		control = section;
		return section;
	}
}
