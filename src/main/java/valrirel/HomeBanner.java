/*
 * Shows a paging banner inside a Layer. init inflates the layout, finds the Banner view, registers
 * a page listener and sets the autoplay interval from remote config. Data enters through setData
 * or setDatas, which build the adapter once with click and close callbacks, feed it the list,
 * attach it to the banner and record an impression for the first item of a changed list. Page
 * selection passes the position and item type to the inherited index callback, and records an
 * impression for items that carry AdData. refresh and release start and stop autoplay.
 */
package valrirel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.lanlevel.cameraaccts.R;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ads.banner.ui.widget.layer.view.Layer;
import app.banner.page.adapter.holder.BaseFragment;
import app.model3.BannerInfoBean;
import app.ui.base.DimenUtils;
import app.promotion.model2.AdData;
import app.payment.config.RemoteConfig;
import app.ui.home.HomePageTracker;

public final class HomeBanner
  extends Layer
{
  /**
   * Only the value 2 changes behaviour, adding the gallery effect and rounded corners. It is read
   * only inside init, so a later change has no effect unless init runs again.
   */
  public int displayMode = 1;
  /**
   * Last list accepted by setDatas, used for the same-reference early return and the changed-list
   * impression check.
   */
  public List<BannerInfoBean> datas;
  public Banner<BannerInfoBean, BaseFragment> banner;
  /**
   * Created by the first non-empty setDatas call and reused afterwards, so its click and close
   * callbacks are bound once.
   */
  public BaseFragment bannerAdapter;
  
  public HomeBanner(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }
  
  public final void init()
  {
    LayoutInflater.from(getContext()).inflate(R.layout.a24, this);
    banner = ((Banner)findViewById(R.id.dr));
    OnPageChangeListener changeCallback = 
      new com.youth.banner.listener.OnPageChangeListener()
      {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        
        @Override
        public void onPageSelected(int position)
        {
          BannerAdapter adapter = getBannerAdapter();
          // Ignores positions at or beyond the adapter's item count. With no adapter the count is
          // 0, so a selection before any setDatas call is dropped.
          int itemCount = adapter == null ? 0 : adapter.getItemCount();if (itemCount <= position) {
            return;
          }
          BannerAdapter currentAdapter = getBannerAdapter();BannerInfoBean infoBean = (BannerInfoBean)(currentAdapter == null ? null : currentAdapter.getData(position));
          Function3<Integer, AdData, Integer, Unit> onPageSelectedWithIndex = getOnPageSelectedWithIndex();if (onPageSelectedWithIndex != null) {
            // The AdData argument is always null here. The item type is passed, or null when the
            // adapter returns no item.
            onPageSelectedWithIndex.invoke(Integer.valueOf(position), null, infoBean == null ? null : Integer.valueOf(infoBean.getType()));
          }
          if (infoBean != null) {
            Object data = infoBean.getData();
            
            // Only items whose payload is AdData produce an impression; other payload types are
            // skipped.
            AdData adData = (AdData)(data instanceof AdData ? data : null);
            if (adData != null) {
              HomePageTracker.INSTANCE.trackAdImpression(adData, position, "banner");}
          }
        }
        
        @Override
        public void onPageScrollStateChanged(int state) {}
      };
    Banner<BannerInfoBean, BaseFragment> pageBanner = banner;if (pageBanner != null) {
      pageBanner.addOnPageChangeListener(changeCallback);
    }
    Banner<BannerInfoBean, BaseFragment> loopBanner = banner;if (loopBanner != null) {
      // Loop time is in milliseconds.
      loopBanner.setLoopTime(getAutoPlayTimeInterval());
    }
    if (displayMode == 2) {
      Banner<BannerInfoBean, BaseFragment> galleryBanner = banner;if (galleryBanner != null) {
        galleryBanner.setBannerGalleryEffect(8, 8, 8, 1.0F);
      }
      Banner<BannerInfoBean, BaseFragment> roundBanner = banner;if (roundBanner != null) {
        // Corner radius of 8 dp, converted to pixels for the current screen density.
        Context localContext = getContext();roundBanner.setBannerRound(DimenUtils.dpToPx(localContext, 8.0F));
      }
    }
  }
  
  public final Banner<BannerInfoBean, BaseFragment> getBanner()
  {
    return this.banner;
  }
  
  public final void setBanner(Banner<BannerInfoBean, BaseFragment> banner)
  {
    this.banner = banner;
  }
  
  public final BaseFragment getBannerAdapter()
  {
    return this.bannerAdapter;
  }
  
  public final void setBannerAdapter(BaseFragment bannerAdapter)
  {
    this.bannerAdapter = bannerAdapter;
  }
  
  @SuppressLint({"NotifyDataSetChanged"})
  public void setDatas(List<BannerInfoBean> datas)
  {
    // Null or empty input leaves the current list and adapter untouched, so this method never
    // clears the banner.
    if (datas == null ? true : datas.isEmpty()) {
      return;
    }
    // Passing the same list object again is a no-op, even if its contents were changed in place.
    if ((this.datas != null) && (this.datas == datas)) {
      return;
    }
    BaseFragment adapter = this.bannerAdapter;
    if (adapter == null) {
      // default-argument constructor of the adapter
      adapter = new BaseFragment(0, 1, null);
      
      final class BannerClickCallback extends Lambda implements Function2
      {
        public BannerClickCallback()
        {
          super(2);
        }
        
        @Override
        public Unit invoke(Object bean, Object position)
        {
          // Kotlin-style arguments arrive untyped and are cast to the item and its integer
          // position.
          onClick((BannerInfoBean)bean, ((Number)position).intValue());
          
          return Unit.INSTANCE;
        }
        
        public final void onClick(BannerInfoBean bean, int position)
        {
          Object data = bean == null ? null : bean.getData();
          
          AdData adData = (AdData)(data instanceof AdData ? data : null);
          if (adData != null)
          {
            Function1<AdData, Unit> clickBannerView = HomeBanner.this.getClickBannerView();
            if (clickBannerView != null) {
              clickBannerView.invoke(adData);
            }
            
            HomePageTracker localHomePageTracker = HomePageTracker.INSTANCE;
            BaseFragment currentAdapter = HomeBanner.this.getBannerAdapter();
            
            // The click is reported with the index from indexOfItem rather than the position
            // argument, or null when no adapter is set.
            Integer adapterPosition = currentAdapter == null ? null : Integer.valueOf(currentAdapter.indexOfItem(bean));
            
            localHomePageTracker.trackAdClick(adData, adapterPosition, "banner");
          }
        }
      }
      adapter.setListener(new BannerClickCallback());
      
      final class BannerCloseCallback extends Lambda implements Function2
      {
        public BannerCloseCallback()
        {
          super(2);
        }
        
        @Override
        public Unit invoke(Object bean, Object position)
        {
          onClose((BannerInfoBean)bean, ((Number)position).intValue());
          
          return Unit.INSTANCE;
        }
        
        public final void onClose(BannerInfoBean it, int pos)
        {
          Function2<BannerInfoBean, Integer, Unit> adCloseClickListener = HomeBanner.this.getAdCloseClickListener();if (adCloseClickListener != null) {
            // Forwards the close to the inherited listener if one is set; the item is not removed
            // here.
            adCloseClickListener.invoke(it, Integer.valueOf(pos));
          }
        }
      }
      adapter.setAttemptCount(new BannerCloseCallback());
      // Storing the adapter here makes later calls skip this block and keep the same callbacks.
      setBannerAdapter(adapter);
    }
    adapter.setDatas(datas);
    
    adapter.notifyDataSetChanged();
    Banner<BannerInfoBean, BaseFragment> currentBanner = this.banner;
    // The adapter is attached only when the banner has none, so later lists reuse it and rely on
    // the notify above to redraw.
    if ((currentBanner == null ? null : currentBanner.getAdapter()) == null) {
      Banner<BannerInfoBean, BaseFragment> targetBanner = this.banner;
      if (targetBanner != null) {
        targetBanner.setAdapter(adapter);
      }
    }
    Banner<BannerInfoBean, BaseFragment> selectedBanner = this.banner;
    if (selectedBanner != null) {
      // Each accepted list resets the selection to item 1.
      selectedBanner.setCurrentItem(1);
    }
    // report the first item when the list has changed
    if (!Intrinsics.areEqual(this.datas, datas))
    {
      // The list is non-empty here, so get(0) is valid. For example, a first list [ad, image]
      // reports the ad at index 0. A new but equal list reports nothing because areEqual compares
      // contents. The first call compares against null, so it reports whenever item 0 carries
      // AdData.
      Object data = datas.get(0).getData();
      
      AdData adData = (AdData)(data instanceof AdData ? data : null);
      if (adData != null) {
        HomePageTracker.INSTANCE.trackAdImpression(adData, 0, "banner");
      }
    }
    // Stored last so the comparison above sees the previous list.
    this.datas = datas;
  }
  
  public void startPlay()
  {
    Banner<BannerInfoBean, BaseFragment> currentBanner = this.banner;if (currentBanner != null) {
      currentBanner.start();
    }
  }
  
  public void stopPlay()
  {
    Banner<BannerInfoBean, BaseFragment> currentBanner = this.banner;if (currentBanner != null) {
      currentBanner.stop();
    }
  }
  
  @Override
  public void setData(List<BannerInfoBean> bannerInfoBeanList)
  {
    // Layer entry point for new data; all the rules of setDatas apply.
    setDatas(bannerInfoBeanList);
  }
  
  @Override
  public void refresh()
  {
    // Refreshing only resumes autoplay; it does not reload data.
    startPlay();
  }
  
  @Override
  public void release()
  {
    // Releasing stops autoplay but keeps the adapter and list.
    stopPlay();
  }
  
  private final long getAutoPlayTimeInterval()
  {
    // Converts seconds to milliseconds. For example, a remote value of 5 gives 5000 ms between
    // auto-scrolled pages.
    return 1000L * RemoteConfig.getAutoPlaySeconds();
  }
}
