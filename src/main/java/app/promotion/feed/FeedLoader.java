/*
 * Splices ads into pages of feed items at a spacing read from PageConfig. setAds must run first to
 * filter the candidates and reset the static cursor. appendAds then fills the first page and
 * insertAds each later one, sharing adIndex and offset so the spacing carries across page
 * boundaries.
 */
package app.promotion.feed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.promotion.model.FeedBean;
import app.promotion.model2.AdData;
import app.promotion.model2.PageConfig;

public class FeedLoader {

    public static List<AdData> ads = new ArrayList<>();
    /**
     * Index into ads of the next ad to insert.
     */
    public static int adIndex = 0;
    /**
     * Feed items that follow the last inserted ad, counted across pages.
     */
    public static int offset = 0;


    public static void insertAds(List<FeedBean> origin){
        if(adIndex >=ads.size()){ //广告已经全部插入
            return;
        }
        if(ads ==null || ads.size() ==0){
            return;
        }

        int start = PageConfig.feedIntervalParam();
        // Items still needed before the next ad: the interval minus those already after the last
        // ad, clamped at 0.
        int startPosition =start-offset;
        startPosition =  startPosition <0 ? 0:startPosition;
        int size  = origin.size();
        int count = 0;
        if(size < startPosition ){
            offset += size;
            return;
        }
        int position = 0 ;
        while (true) {
            if(startPosition > size){
            break;
            }
            if(adIndex + count >= ads.size()){
                break;
            }
            AdData promotionInfo = ads.get(adIndex+count);
            FeedBean feedBean  =  new FeedBean(promotionInfo);
            count++;
            // Adding count-1 skips the ads inserted earlier in this call. For example, with
            // interval 5, offset 3 and ten items, ads go to index 2, then 8 (7+1), and offset ends
            // at 12-8-1=3.
            position = startPosition+count-1;
            origin.add(position, feedBean);
            startPosition += start;
        }
        adIndex += count;
        offset = origin.size() - position -1;
    }

    public static void setAds(Context context,List<AdData>list){
        ads.clear();
        if(list != null){
            int maxExpose  = PageConfig.feedMaxDisplayCount();
            for (AdData promotionInfo : list) {
                //可用并且未超过最大展示次数
                if(promotionInfo.isValid() && maxExpose > ExposureCounter.getCount(context, promotionInfo.getBannerActivityId())){
                    ads.add(promotionInfo);
                }
            }
        }
        // Resetting the cursor lets the next appendAds start from the first kept ad.
        adIndex = 0;
        offset = 0;
    }


    public static void appendAds(List<FeedBean> origin){
    int start = PageConfig.feedStartParam();
      if(ads ==null || ads.size() ==0) {
        return;

      }
      int position = start -1; // 从0 开始
      int insertPosition = 0;
      int size = origin.size();
      if(size >= start) {
        int interval =PageConfig.feedIntervalParam();
        while (true){
            if(position <= size){
                AdData promotionInfo = ads.get(adIndex);
                FeedBean feedBean  =  new FeedBean(promotionInfo);
                // adIndex also equals the ads already inserted on this page, so adding it shifts
                // the target past them.
                insertPosition = adIndex + position;
                origin.add(insertPosition, feedBean);
                ++adIndex;
                if(adIndex >=ads.size()){
                break;
                }
                position=position+interval;
            }else{
                break;
            }

        }
          offset = origin.size() - insertPosition -1;

      }
      else{

        // When the page is shorter than the start position, one ad goes at the end.
        offset = 0;
        AdData promotionInfo = ads.get(0);
        FeedBean feedBean  =  new FeedBean(promotionInfo);
        position = origin.size();
        origin.add(position, feedBean);
        adIndex ++;

      }
    }
}
