package app.base.editor.widget.model.edit;

/** The edit state that comes with an image handed back by the editor's widgets. */
public class EditRendererBean {
}
