/*
 * Hosts a preview-tricks screen that shows one child fragment at a time in a single container:
 * first a trick list, then a preview once an image has been picked. On lazy load, readArguments
 * fills the string fields, and showTrickFragment uses extraType to choose between AdEventObserver
 * and BasicFragment. The children report back through TrickListener: onTap stores the selected
 * item, onPickImage launches an editor, and onActivityResult passes the returned image and stored
 * values to IllegalStateFailure. currentFragment tracks the active child so that back presses and
 * the system close-dialogs broadcast reach it.
 */
package com.filter.camera.lite.tricks.feature.camera.lite;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.filter.camera.lite.tricks.BackPressListener;
import com.filter.camera.lite.tricks.BitmapResult;
import com.filter.camera.lite.tricks.FaceActionHandler;
import com.filter.camera.lite.tricks.FaceManager;
import com.filter.camera.lite.tricks.feature.camera.AppConfig;
import com.filter.camera.lite.tricks.ByteStringDecoder;
import com.filter.camera.lite.tricks.ActionCallback;
import app.main.core.feature.tricks.face.value.ui.AdEventObserver;
import app.ui.base.LazyFragment;

/**
 * Acts both as the container and as the listener its children call. Each child is placed in the
 * same container with replace, so only one is attached at a time.
 */
public final class AdConfig2 extends LazyFragment implements TrickListener, BackPressListener
{
    /**
     * The child placed most recently by showTrickFragment or showPreviewFragment, read by
     * onBackPressed and the close-dialog receiver. It is null until onLazyLoad runs.
     */
    public LazyFragment currentFragment;
    public String topicId;
    public String extraType;
    public String menuId;
    public String imagePath;
    /**
     * Kept as a string flag: "0" launches the editor without cropping, and any other value
     * launches it with cropping.
     */
    public String crop;
    public String gender;
    public String forwardBitsO;
    public String extExtId;
    @NotNull
    public ArrayList<AppConfig> extraData;
    @NotNull
    public final BroadcastReceiver closeDialogReceiver;

    /**
     * Each value falls back to "" when the arguments or the key are missing, except crop, which
     * falls back to "0". With no arguments at all, crop becomes "0" and the editor later launches
     * without cropping.
     */
    public final void readArguments() {
        Bundle typeArguments;
        String type;
        Bundle menuArguments;
        String menu;
        Bundle cropArguments;
        String cropValue;
        Bundle genderArguments;
        String genderValue;
        Bundle topicArguments;
        String topic;

        {
            typeArguments = this.getArguments();
            if (typeArguments == null) {
                type = null;
            } else {
                type = typeArguments.getString("extra_type");
            }
            if (type == null) {
                type = "";
            }
            this.extraType = type;
            menuArguments = this.getArguments();
            if (menuArguments == null) {
                menu = null;

            } else {
                menu = menuArguments.getString("extra_menu_id");
            }
            if (menu == null) {
                menu = "";
            }
            this.menuId = menu;
            cropArguments = this.getArguments();
            if (cropArguments == null) {
                cropValue = null;

            } else {
                cropValue = cropArguments.getString("crop");
            }
            if (cropValue == null) {
                cropValue = "0";
            }
            this.crop = cropValue;
            genderArguments = this.getArguments();
            if (genderArguments == null) {
                genderValue = null;

            } else {
                genderValue = genderArguments.getString("extra_gender");
            }
            if (genderValue == null) {
                genderValue = "";

            }
            this.gender = genderValue;
            topicArguments = this.getArguments();
            if (topicArguments == null) {
                topic = null;
            } else {
                topic = topicArguments.getString("mTopicId");
            }
            if (topic == null) {
                topic = "";
            }
            this.topicId = topic;
        }
    }

    /**
     * Only the exact extraType "magic_face_value" selects AdEventObserver; any other value,
     * including "", selects BasicFragment. The child is registered as listener before it is
     * attached, so its taps and picks come back here.
     */
    public void showTrickFragment() {
        LazyFragment trickFragment = null;
        if (Intrinsics.areEqual(this.extraType, "magic_face_value")) {
            AdEventObserver result =
                new AdEventObserver();
            result.setListener(this);
            // The host's own arguments are updated in place with the current selection and then
            // given to the child. If there are none, the child gets null arguments.
            Bundle arguments = this.getArguments();
            if (arguments != null) {
                Bundle args = arguments;
                args.putString("extra_menu_id", this.menuId);
                args.putString("extra_gender", this.gender);
                args.putString("extra_type", this.extraType);
                args.putString("mTopicId", this.topicId);
                Unit unit = Unit.INSTANCE;
            }
            result.setArguments(arguments);
            // commitAllowingStateLoss lets the swap go ahead even after state has been saved, such
            // as during onActivityResult. In that case the transaction can be lost if state is
            // restored.
            this.getChildFragmentManager().beginTransaction()
                .replace(ByteStringDecoder.fl_preview_tricks, result)
                .commitAllowingStateLoss();
            this.currentFragment = trickFragment =
                result;
            Unit unit = Unit.INSTANCE;
        } else {
            BasicFragment result =
                new BasicFragment();
            result.setListener(this);
            Bundle arguments = this.getArguments();
            if (arguments != null) {
                Bundle args = arguments;
                args.putString("extra_menu_id",
                    this.menuId);
                args.putString("extra_gender",
                    this.gender);
                args.putString("extra_type",
                    this.extraType);
                args.putString("mTopicId", this.topicId);
                Unit unit = Unit.INSTANCE;
            }
            result.setArguments(arguments);
            this.getChildFragmentManager().beginTransaction()
                .replace(ByteStringDecoder.fl_preview_tricks, result)
                .commitAllowingStateLoss();
            this.currentFragment = trickFragment =
                result;
            Unit unit = Unit.INSTANCE;
        }
        this.currentFragment = trickFragment;
    }

    /**
     * Shows the preview for the picked image using the values stored by onTap and
     * onActivityResult. If the host has no arguments, the preview gets null and receives none of
     * these values.
     */
    public void showPreviewFragment() {
        Bundle previewArguments;
        IllegalStateFailure afterCropFragment = new IllegalStateFailure();
        afterCropFragment.setListener(this);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            Bundle args = arguments;
            previewArguments = args;
            args.putString("extra_menu_id", this.menuId);
            args.putString("extra_gender", this.gender);
            // image_path is the data string returned by the editor, and extra_id carries
            // forwardBitsO from the tapped item.
            args.putString("image_path", this.imagePath);
            args.putString("extra_id", this.forwardBitsO);
            args.putString("extra_ext_id", this.extExtId);
            args.putParcelableArrayList("extra_data", this.extraData);
            Unit unit = Unit.INSTANCE;
        } else {
            previewArguments = null;
        }
        afterCropFragment.setArguments(previewArguments);
        this.getChildFragmentManager().beginTransaction()
            .replace(ByteStringDecoder.fl_preview_tricks, afterCropFragment)
            .commitAllowingStateLoss();
        this.currentFragment = afterCropFragment;
    }

    /**
     * The layout is set first so the container exists. Arguments are then read so that
     * showTrickFragment sees extraType and the other values.
     */
    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        this.setContentView(BitmapResult.fragment_preview_tricks);
        this.readArguments();
        this.showTrickFragment();
    }

    /**
     * Routes the back press by the type of the active child. For BasicFragment the child's own
     * answer is ignored and false is returned.
     */
    @Override
    public boolean onBackPressed() {
        LazyFragment lazyFragment = this.currentFragment;
        if (lazyFragment instanceof BasicFragment) {
            BackPressListener listener = null;
            if (lazyFragment instanceof BackPressListener) {
                listener = (BackPressListener) lazyFragment;
            }
            if (listener != null) {
                listener.onBackPressed();
            }
            return false;
        }
        if (lazyFragment instanceof IllegalStateFailure) {
            BackPressListener listener;
            if (lazyFragment instanceof BackPressListener) {
                listener = (BackPressListener) lazyFragment;
            } else {
                listener = null;
            }
            // The preview fragment handles back itself when it reports true; otherwise return to the trick list.
            if (Intrinsics.areEqual(listener != null ? Boolean.valueOf(listener.onBackPressed()) : null, Boolean.TRUE)) {
                return true;
            }
            this.showTrickFragment();
            return true;
        }
        // Any other child, such as AdEventObserver, or no child at all, leaves the back press
        // unhandled.
        return false;
    }

    /**
     * Only records the tapped item and does not change the shown fragment. Null fields become "",
     * so the later putString calls never receive null from here.
     */
    @Override
    public void onTap(@NotNull AppConfig avatarModel) {
        String type = avatarModel.getType();
        this.menuId = type == null ? "" : type;
        String id = avatarModel.getId();
        this.forwardBitsO = id == null ? "" : id;
        String extId = avatarModel.getExtId();
        this.extExtId = extId == null ? "" : extId;
        String tapGender = avatarModel.getGender();
        this.gender = tapGender != null ? tapGender : "";
        // Cleared before refilling so that items from an earlier tap don't pile up; a null list
        // leaves it empty.
        this.extraData.clear();
        ArrayList<AppConfig> data = this.extraData;
        List<AppConfig> dataList = avatarModel.getDataList();
        data.addAll(dataList == null
            ? CollectionsKt.<AppConfig>emptyList()
            : dataList);
    }

    /**
     * Does nothing when the context is not an Activity or when FaceManager has no handler.
     */
    @Override
    public void onPickImage() {
        Context context = this.getContext();
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity)context;
        } else {
            activity = null;
        }
        if (activity != null) {
            FaceActionHandler faceActionHandler = FaceManager.INSTANCE.getHandler();
            if (faceActionHandler != null) {
                // The third argument is true unless crop is exactly "0". For example, crop "1"
                // gives true and crop "0" gives false.
                faceActionHandler.launchEditor(activity, 60001, true ^ Intrinsics.areEqual(this.crop, "0"));
            }
        }
    }

    /**
     * The returned data string becomes imagePath and triggers the preview. A missing intent or
     * data string leaves the trick list showing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (60001 == requestCode) {
            String stringExtra = data == null ? null : data.getDataString();
            if (stringExtra != null) {
                this.imagePath = stringExtra;
                this.showPreviewFragment();
            }
        }
    }

    /**
     * Registers for the system close-dialogs broadcast. The matching unregister happens in
     * onLazyDestroyView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.registerReceiver(this.closeDialogReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        }
    }

    @Override
    public void onLazyDestroyView() {
        super.onLazyDestroyView();
        // unregisterReceiver throws if the receiver was never registered, for example when
        // getActivity was null in onCreate. The exception is caught so that view teardown still
        // completes.
        try {
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.unregisterReceiver(this.closeDialogReceiver);
            }
        }
        catch (Exception ignored) {
        }
    }

    /**
     * Every string field starts as "" so it is non-null before readArguments and onTap run.
     */
    public AdConfig2() {
        this.extraType = "";
        this.menuId = "";
        this.imagePath = "";
        this.crop = "";
        this.gender = "";
        this.forwardBitsO = "";
        this.extExtId = "";
        this.extraData = new ArrayList();
        this.topicId = "";
        // Forwards the close-dialogs broadcast to the active child only if it implements
        // ActionCallback; otherwise the broadcast is ignored.
        this.closeDialogReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(@Nullable Context context, @Nullable Intent intent) {
                LazyFragment fragment = AdConfig2.this.currentFragment;
                ActionCallback actionCallback = null;
                if (fragment instanceof ActionCallback) {
                    actionCallback = (ActionCallback)fragment;
                }
                if (actionCallback != null) {
                    actionCallback.onCloseSystemDialogs();
                }
            }
        };
    }
}
