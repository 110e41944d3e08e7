package app.cutout.core.feature.model;

/** The configuration of the cutout model. */
public class ModelConfig {
}
