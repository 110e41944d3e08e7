/*
 * Static wrappers that read and write the personalized-ads status held by TTAdManagerHolder. Ad
 * availability is always reported as false.
 */
package app.ads;

import org.lorvaria.mediation.pangolin.init.TTAdManagerHolder;

public class PersonalAdsUtil{
    public static void setStatus(boolean status){
        TTAdManagerHolder.setPersonalAdsStatus(status);
    }
    public static boolean getStatus(){
        return TTAdManagerHolder.getPersonalAdsStatus();
    }

    public static boolean isAdsAvailable(){
            return false;
    }
}
