package app.editor.render;

import app.editor.adjust.ImageAdjustments;
import app.ui.page.api.Page;

/**
 * Page holding an ImageAdjustments bean that can be applied or reset.
 */
public interface EditorPanel extends Page {

	ImageAdjustments getEditRendererBean();
	
	void applyAdjustments();
	void resetAdjustments();
	
	void setEditRendererBean(ImageAdjustments bean);

	/** Brings the editor's picture and bean up to date before a panel reads the bean. */
	void refresh();

	/** An adjustment slider is moving. */
	void trackProgress();
}
