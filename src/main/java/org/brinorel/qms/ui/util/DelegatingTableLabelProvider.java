package org.brinorel.qms.ui.util;

import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * A table label provider passing each call on to the label, font and colour providers set.
 */
public class DelegatingTableLabelProvider extends LabelProvider
		implements ITableLabelProvider, ITableFontProvider, ITableColorProvider {

	/**
	 * Each provider must be set before the viewer asks for it, or that call throws
	 * NullPointerException.
	 */
	private ITableLabelProvider tableLabelProvider;
	private ITableFontProvider fontProvider;
	private ITableColorProvider colorProvider;

	/** Sets the label provider. */
	public void setTableLabelProvider(ITableLabelProvider tableLabelProvider) {
		this.tableLabelProvider = tableLabelProvider;
	}

	/** Sets the font provider. */
	public void setFontProvider(ITableFontProvider fontProvider) {
		this.fontProvider = fontProvider;
	}

	/** Sets the colour provider. */
	public void setColorProvider(ITableColorProvider colorProvider) {
		this.colorProvider = colorProvider;
	}

	/** Gets a column's image. */
	public Image getColumnImage(Object element, int columnIndex) {
		return tableLabelProvider.getColumnImage(element, columnIndex);
	}

	/** Gets a column's text. */
	public String getColumnText(Object element, int columnIndex) {
		return tableLabelProvider.getColumnText(element, columnIndex);
	}

	/** Gets a column's font. */
	public Font getFont(Object element, int columnIndex) {
		// Implementing the font and colour interfaces makes a table viewer ask for fonts and
		// colours too, so all three providers are needed.
		return fontProvider.getFont(element, columnIndex);
	}

	/** Gets a column's foreground. */
	public Color getForeground(Object element, int columnIndex) {
		return colorProvider.getForeground(element, columnIndex);
	}

	/** Gets a column's background. */
	public Color getBackground(Object element, int columnIndex) {
		return colorProvider.getBackground(element, columnIndex);
	}
}
