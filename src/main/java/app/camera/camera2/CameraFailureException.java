/*
 * Checked exception carrying no message or cause of its own.
 */
package app.camera.camera2;

public class CameraFailureException extends Exception { }
