package app.camera.core.edit.template.data;

/** The template a template-editor page edits. */
public class TemplateSource {}
