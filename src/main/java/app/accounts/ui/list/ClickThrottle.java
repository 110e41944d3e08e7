package app.accounts.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import app.display.hdr.device.StringDecryptor;
import app.common.ui.base.analytics.EventTracker;
import app.common.ui.base.data.model.bean.list.AppContext;
import app.template.holder.TemplateViewHolder;
import app.ui.base.BaseAdapter;
import app.ui.base.LoadMoreAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClickThrottle extends LoadMoreAdapter<AppContext> {
  public Function1<? super String, Unit> callback;
  public int position = RecyclerView.NO_POSITION;

  public final void setCallback(Function1<? super String, Unit> value) {
    this.callback = value;
  }

  public final Function1<String, Unit> getCallback() {
    return (Function1<String, Unit>) this.callback;
  }

  public final int getPosition() {
    return this.position;
  }

  @Override
  public void onBindViewHolder(BaseAdapter.BaseViewHolder holder, final int position) {
    AppContext data;
    if (holder instanceof TemplateViewHolder) {
      data = this.getData(position);
      if (data != null) {
        ((TemplateViewHolder)holder)
            .bind(data);
      }
    }

    data = this.getData(position);
    if (data != null) {
      // 3104 is the mask of parameters left at their default values
      EventTracker.track$default(StringDecryptor.decrypt(""), String.valueOf(this.position), data.getName(), data.getId(), String.valueOf(position), null, data.getType(), String.valueOf(data.getCount()), data.getStatus(), StringDecryptor.decrypt(""), null, null, 3104, null);
    }

  }

  public final void setPosition(int position) {
    this.position = position;
  }

  @Override
  public BaseAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.a54, parent, false);

    final class ClickCallback extends Lambda<Unit> implements Function1<String, Unit> {

      @Override
      public Unit invoke(String obj) {
        this.handle(obj);
        return Unit.INSTANCE;
      }

      public final void handle(String id) {
        Function1<String, Unit> callback = ClickThrottle.this.getCallback();
        if (callback != null) {
          callback.invoke(id);
        }
      }

      public ClickCallback() {
        super(1);
      }

    }

    ClickCallback clickCallback = new ClickCallback();
    return new TemplateViewHolder(itemView, clickCallback, null);
  }
}
