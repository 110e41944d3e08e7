package app.feed.callback;

import java.util.List;

import app.module.square.common.bean.SquareError;

/**
 * 列表数据的回调接口。
 */
public interface DataCallback<T> {
    /**
     * 处理成功获取到的数据。
     * @param dataList 获取到的数据列表
     */
    void onSuccess(List<T> dataList);

    /**
     * 处理获取不到数据的情况。
     */
    void onEmpty();

    /**
     * 处理错误情况。
     * @param error 错误信息
     */
    void onError(SquareError error);
}
