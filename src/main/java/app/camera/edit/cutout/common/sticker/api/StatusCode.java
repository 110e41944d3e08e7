package app.camera.edit.cutout.common.sticker.api;

/**
 * Why a sticker list request gave no list.
 */
public enum StatusCode {
    CODE_SUCCESS,
    CODE_DATA_NULL,
    CODE_NO_NETWORK,
    CODE_REQUEST_ERROR,
    CODE_RESPONSE_SERVICE_ERROR,
    CODE_RESPONSE_NOT_OK,
    CODE_PAGE_SIZE_ERROR,
    CODE_UN_KNOW
}
