package app.billing.vip.callback;

import app.ui.loading.ViewHost;

import com.filter.camera.lite.utils.VipGoods;

import java.util.List;

/**
 * 商品列表接口
 */
public interface GoodsCallback extends ViewHost {
    //显示"加载"态
    void showLoading();
    //显示"错误"态
    void showError();
    //显示"空"态
    void showEmpty();
    //显示（列表）"内容"态
    void showContent();
    //隐藏"加载"态
    void hideLoading();
    //设置商品列表
    void setGoods(List<VipGoods> goods);
}
