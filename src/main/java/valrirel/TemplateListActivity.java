/*
 * Shows a list of templates in a RecyclerView and keeps the page state in step with a presenter.
 * onCreate creates the presenter and passes it to addFragment, wires the views in initViews, then
 * asks the presenter to load. The presenter answers through the TemplateListView callbacks. These
 * switch the ExceptionLayout between loading, data, no-network and empty states, stop the
 * pull-to-refresh spinner, and pass content or load-more states to the Sticker adapter.
 * Pull-to-refresh, the reload button and both adapter retry hooks all call back into the presenter
 * held in faceFusionResultLive. Tapping an item opens that template and logs a click.
 */
package valrirel;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.filter.camera.lite.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import app.ui.base.BaseActivity;
import app.photo.core.base.LoadMoreState;
import app.photo.core.feature.data.remote.model.content.AppContext;
import app.photo.core.feature.material.list.StringDecoder;
import app.photo.core.feature.material.list.adapter.Sticker;
import app.photo.core.feature.material.list.presenter.TemplateListPresenter;
import app.photo.core.feature.material.list.presenter.TemplateListPresenterImpl;
import app.photo.core.feature.material.list.view.TemplateListView;
import app.photo.core.feature.stats.EventTracker;
import app.ui.util.ToastUtils;

/**
 * All templates activity.
 */
public final class TemplateListActivity extends BaseActivity implements TemplateListView {

  /**
   * Intent extra key for the page title; a missing or blank value leaves the title bar text as the
   * layout sets it.
   */
  private static final String EXTRA_TITLE = "extra_title";

  public Sticker adapter;
  public String title;
  /**
   * Every load, refresh and retry request goes through this presenter, and every caller
   * null-checks it first.
   */
  public TemplateListPresenter faceFusionResultLive;

  @Override
  public int getLayoutResId() {
    return com.lanlevel.cameraaccts.R.layout.bn;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    title = getIntent().getStringExtra(EXTRA_TITLE);

    // The presenter is stored in faceFusionResultLive so the refresh, reload and retry listeners
    // built in initViews can reach it when they fire.
    TemplateListPresenterImpl fragmentResultLive = new TemplateListPresenterImpl();
    addFragment(fragmentResultLive);
    faceFusionResultLive = fragmentResultLive;

    // initViews runs before loadData so the adapter exists before content can arrive; otherwise
    // the adapter null check in onContentLoaded would drop it.
    initViews();

    if (faceFusionResultLive != null) {
      faceFusionResultLive.loadData();
    }

    // Logs the page event once per onCreate, so it is logged again whenever the activity is
    // recreated.
    EventTracker.trackPageEvent(
        "material_card", "create_page_more", null, null, null, null, null, null,
        null, "template", null, null, 3580, null
    );
  }

  public final void initViews() {
    // isBlank also treats whitespace as blank, so a title of "  " keeps the default text.
    if (title != null && !StringsKt.isBlank(title)) {
      CommonTitleBar titleBar = findViewById(R.id.title_bar);
      if (titleBar != null) {
        titleBar.setTitle(title);
      }
    }

    CommonTitleBar titleBar = findViewById(R.id.title_bar);
    if (titleBar != null) {
      titleBar.setBackClickListener(v -> onBackClick(this, v));
    }

    SwipeRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
    if (refreshLayout != null) {
      refreshLayout.setColorSchemeColors(ContextCompat.getColor(refreshLayout.getContext(),
          com.lanlevel.cameraaccts.R.color.c5));
      // The spinner is turned off by showData, showNoNet, showEmptyNoTry, onContentLoaded,
      // onRefreshResult or onLoadResult, whichever arrives; showLoading leaves it running.
      refreshLayout.setOnRefreshListener(() -> onRefresh(this));
    }

    Sticker newAdapter = new Sticker();
    // The empty-state and error-state hooks both end in the presenter's retry().
    newAdapter.setOnEmptyRetry(new retryEmptyListener());
    newAdapter.setOnErrorRetry(new retryErrorListener());
    newAdapter.setOnItemClick(new itemClickListener());
    adapter = newAdapter;

    RecyclerView recyclerView = findViewById(R.id.rv_template_list);
    if (recyclerView != null) {
      recyclerView.setAdapter(adapter);
    }

    ExceptionLayout exceptionLayout = findViewById(R.id.page_load_state_view);
    if (exceptionLayout != null) {
      // The reload button restarts with a full loadData rather than retry().
      exceptionLayout.setReloadOnclickListener(new ExceptionLayout.ReloadListener() {
        @Override
        public void onReload() {
          if (faceFusionResultLive != null) {
            faceFusionResultLive.loadData();
          }
        }
      });
    }
  }

  @Override
  public void showLoading() {
    // Only the state overlay changes here; the refresh spinner is not touched.
    ExceptionLayout exceptionLayout = findViewById(R.id.page_load_state_view);
    if (exceptionLayout != null) {
      exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING);
    }
  }

  @Override
  public void showData() {
    SwipeRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }

    ExceptionLayout exceptionLayout = findViewById(R.id.page_load_state_view);
    if (exceptionLayout != null) {
      exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.DATA);
    }
  }

  @Override
  public void showNoNet() {
    SwipeRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }

    ExceptionLayout exceptionLayout = findViewById(R.id.page_load_state_view);
    if (exceptionLayout != null) {
      exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.NO_NET);
    }
  }

  @Override
  public void showEmptyNoTry() {
    SwipeRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }

    ExceptionLayout exceptionLayout = findViewById(R.id.page_load_state_view);
    if (exceptionLayout != null) {
      exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.EMPTY_NO_TRY);
    }
  }

  @Override
  public void onContentLoaded(List<? extends AppContext> contentList, boolean isRefresh) {
    // Once the activity is finishing or destroyed, late results are ignored without touching views
    // or the adapter.
    if (isDestroyed() || isFinishing()) {
      return;
    }

    SwipeRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }

    if (adapter != null) {
      // isRefresh is passed to the adapter unchanged.
      adapter.addContent(contentList, isRefresh);
    }
  }

  @Override
  public void onRefreshResult(@Nullable Boolean success, @Nullable String msg) {
    SwipeRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }

    // A non-blank msg wins over success, but a fixed string resource is shown instead of msg
    // itself.
    if (msg != null && !StringsKt.isBlank(msg)) {
      ToastUtils.show(this, getString(com.lanlevel.cameraaccts.R.string.a1m));
    } else if (Intrinsics.areEqual(success, Boolean.FALSE)) {
      ToastUtils.show(this, getString(com.lanlevel.cameraaccts.R.string.o3));
    } else {
      RecyclerView recyclerView = findViewById(R.id.rv_template_list);
      if (recyclerView != null) {
        recyclerView.scrollToPosition(0);
      }
    }
  }

  @Override
  public void onLoadResult(@Nullable Boolean success, @Nullable String msg) {
    SwipeRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }

    // Cases: (null, non-blank msg) sets NET_ERROR and shows msg; (null, blank) only stops the
    // spinner; TRUE sets COMPLETE; FALSE sets NO_DATA.
    if (success == null) {
      if (msg != null && !StringsKt.isBlank(msg)) {
        if (adapter != null) {
          adapter.setLoadState(LoadMoreState.NET_ERROR);
        }

        // Unlike onRefreshResult, the presenter's own message text is shown here.
        ToastUtils.show(this, msg);
      }
    } else {
      if (Intrinsics.areEqual(success, Boolean.TRUE)) {
        if (adapter != null) {
          adapter.setLoadState(LoadMoreState.COMPLETE);
        }
      } else if (Intrinsics.areEqual(success, Boolean.FALSE)) {
        if (adapter != null) {
          adapter.setLoadState(LoadMoreState.NO_DATA);
        }
      }
    }
  }

  /**
   * Static helpers that take the activity as an argument; the view listeners in initViews call
   * them.
   */
  public static final void onBackClick(TemplateListActivity activity, View it) {
    activity.onBackPressed();
  }

  public static final void onRefresh(TemplateListActivity activity) {
    if (activity.faceFusionResultLive != null) {
      activity.faceFusionResultLive.refresh();
    }
  }

  /**
   * Lets the retry listeners read the presenter at the moment they fire, not when they are built.
   */
  public static final TemplateListPresenter getFaceFusionResultLive(TemplateListActivity activity) {
    return activity.faceFusionResultLive;
  }

  /**
   * Kotlin Function1 passed to the adapter as its item-click callback. invoke casts its argument
   * to AppContext, so any other type throws ClassCastException.
   */
  private final class itemClickListener extends Lambda implements Function1 {
    itemClickListener() {
      super(1);
    }

    public final void onItemClick(AppContext it) {
      // The numeric id is turned into a string with String.valueOf before the template is opened.
      StringDecoder.openTemplate(TemplateListActivity.this, it.getTitle(), String.valueOf(it.getId()), it.getCateId());
      EventTracker.trackItemClick(
          "material_card", "create_page_more", it.getTitle(), null, null, null,
          null, null, null, "cutout_template", "picture", null, null, 6648, null
      );
    }

    @Override
    public Object invoke(Object p1) {
      onItemClick((AppContext) p1);
      return Unit.INSTANCE;
    }
  }

  /**
   * Function0 callback for the adapter's error retry; it reads the presenter only when invoked.
   */
  private final class retryErrorListener extends Lambda implements Function0 {
    retryErrorListener() {
      super(0);
    }

    public final void invoke_2() {
      if (getFaceFusionResultLive(TemplateListActivity.this) != null) {
        getFaceFusionResultLive(TemplateListActivity.this).retry();
      }
    }

    @Override
    public Object invoke() {
      invoke_2();
      return Unit.INSTANCE;
    }
  }

  /**
   * Function0 callback for the adapter's empty-state retry; it calls the same retry() as the error
   * path.
   */
  private final class retryEmptyListener extends Lambda implements Function0 {
    retryEmptyListener() {
      super(0);
    }

    public final void invoke_2() {
      if (getFaceFusionResultLive(TemplateListActivity.this) != null) {
        getFaceFusionResultLive(TemplateListActivity.this).retry();
      }
    }

    @Override
    public Object invoke() {
      invoke_2();
      return Unit.INSTANCE;
    }
  }
}
