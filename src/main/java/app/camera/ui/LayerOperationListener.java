package app.camera.ui;

import android.util.Size;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubb0ubcd.ubaeubb0ubcdubbeubbeubcdubb8ubc7_2;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95;

import app.camera.order.CameraUtils2;

public final class LayerOperationListener extends ubaeubb0ubcdubbeubbeubcdubb8ubc7_2<Size> implements ubb0ubbeubc7ubb0ubbeub95ubcdub95<Size> {

    public static final LayerOperationListener INSTANCE = new LayerOperationListener();

    public LayerOperationListener() {
        super(0);
    }

    @Override
    public final Size invoke() {
        return new Size(CameraUtils2.getDisplaySize().x, CameraUtils2.getDisplaySize().y);
    }
}
