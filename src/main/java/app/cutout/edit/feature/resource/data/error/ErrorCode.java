package app.cutout.edit.feature.resource.data.error;

/** Why a resource request failed. */
public enum ErrorCode {
    CODE_DATA_NULL,
    CODE_NO_NETWORK,
    CODE_RESPONSE_SERVICE_ERROR,
    CODE_RESPONSE_NOT_OK,
    CODE_REQUEST_ERROR,
    CODE_UN_KNOW,
    CODE_PAGE_SIZE_ERROR
}
