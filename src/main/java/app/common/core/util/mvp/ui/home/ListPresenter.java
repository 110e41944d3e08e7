package app.common.core.util.mvp.ui.home;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.common.core.ui.Layer;
import app.common.core.util.model.Ad;
import app.common.core.util.model.ListItem;
import app.common.core.util.mvp.ui.common.HomeView;

/** Presenter of the home list: hands its view the ads to show. */
public class ListPresenter implements Layer.Presenter {
    private HomeView view;
    private boolean betaUser;
    private boolean loading;
    private final ArrayList<Ad> offers = new ArrayList<>();
    @Nullable
    public ListItem clickedItem;
    public int clickedAction;

    @Override
    public void attach(Object view) {
        this.view = (HomeView) view;
    }

    @Override
    public void detach() {
        view = null;
    }

    public void setBetaUser(boolean betaUser) {
        this.betaUser = betaUser;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Gives the view the list's ad slots. */
    public void loadAds() {
        if (view == null) return;
        view.onOffersLoaded(offers);
        loading = false;
    }

    /** Back on screen: loads again unless a load is running. */
    public void onResume() {
        if (!loading) loadAds();
    }

    public void handleItemClick(@Nullable ListItem item, int action) {
        clickedItem = item;
        clickedAction = action;
    }
}
