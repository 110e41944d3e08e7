/*
 * Shows the device contacts as a letter-grouped list with a letter side bar, lets the user tick
 * some, sends the message from the launching intent to their numbers, then finishes. onCreate
 * finds the views, builds the adapter, wires the listeners, colours the controls from the theme,
 * and then queues contact loading. The letters and contacts fields are filled by loadContacts and
 * read by both listeners. A side bar tap maps an index to a letter and scrolls to it; scrolling
 * maps the middle visible row back to a side bar index. Send, back key and back image each report
 * an event through EventReporter when a listener is set.
 */
package org.n.share.sms.ui;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.id;
import app.common.main.color;
import app.common.main.layout;
import app.common.main.string;
import app.common.main.styleable;
import app.sms.contact.ui.AppContext;
import app.sms.contact.ui.ContactItem;
import app.common.main.sms.session.SmsSession;
import app.common.main.sms.util.SmsUtils;
import app.common.main.sms.view.LineItemDecoration;
import base.stat.core.report.EventReporter;

import lib.common.text.crypt.StringDecoder;

public class SmsSelectContactActivity extends Activity {

    public AppContext adapter;

    /**
     * Ordered index keys. Position i matches side bar index i because setIndexItems receives this
     * list in the same order. Empty until loadContacts runs.
     */
    public List<String> letters = new ArrayList<>();

    /**
     * Flat sorted list handed to the adapter. The scroll listener indexes it with adapter
     * positions, so it must stay the list the adapter shows.
     */
    public List<ContactItem> contacts = new ArrayList<>();

    /**
     * Text to send, read from the intent extra. It is null when the extra is absent.
     */
    public String message;

    public RecyclerView recyclerView;
    public TextView sendButton;
    public WaveSideBar sideBar;

    @Override
    public void onBackPressed() {
        // Reports the cancel first, because super finishes the activity.
        logCancel();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.aty_sms_select_contact);//绑定对应的XML界面
        message = getIntent().getStringExtra(StringDecoder.decode(""));
        recyclerView = findViewById(id.recycle_view_sms);
        sendButton = findViewById(id.btn_send);
        sideBar = findViewById(id.side_bar);

        // Must exist before initList, which attaches it to the RecyclerView.
        adapter = new AppContext();//创建适配器对象
        initList();//初始化列表和控件事件
        // Runs after the findViewById calls because it styles sendButton and sideBar.
        initSideBar();//按主题设置按钮和侧边栏颜色
        // Only posts work, so the list is still empty when onCreate returns.
        loadContacts();//加载联系人

        //上报事件
        if(EventReporter.getListener() != null){
            Bundle data = new Bundle();
            data.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            EventReporter.getListener()
                    .onEvent(67240565, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether the user sent or cancelled.
        SmsSession.release();
    }

    public final void initList() {
        //RecyclerView设置线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The manager is also captured by the scroll listener, and it is set below as the layout
        // manager, so the cast in the side bar listener holds.
        recyclerView.setAdapter(adapter);
        //添加分隔线 每行数据间出下划线
        recyclerView.addItemDecoration(new LineItemDecoration(this.getResources().getColor(color.invite_float_line_item),
                (int) SmsUtils.dpToPx(1.0F)));
        //设置LineraLayout样式是RecycleView的默认数据显示的样式，也可将布局设置成线性布局或者是网格布局
        recyclerView.setLayoutManager(manager);

        //监听触摸事件
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(int value) {
                try {
                    // An index outside letters, e.g. a tap before loading finishes, throws and is
                    // only logged below.
                    String key  = letters.get(value);
                    int index = adapter.indexOfName(key);//跳转到指定字母后第一行
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(index, 0);
                } catch (Exception e) {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
                }
            }
        });

        //监听滑动事件，当移动到某个比例时，联动更新侧边栏的文字
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                int firstVisibleItem = manager.findFirstVisibleItemPosition();
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                // Integer midpoint of the visible range, e.g. first 10 and last 17 give 7/2 = 3,
                // then 3 + 10 = 13.
                int midPosition = ((lastVisibleItem-firstVisibleItem)/2) + firstVisibleItem;

                // The item's pinyin is compared with the letter keys; if none matches, index stays
                // 0 and the first letter is highlighted.
                String key = contacts.get(midPosition).pinyin;
                int index = 0;
                for(int i=0; i<letters.size(); i++){
                    if(TextUtils.equals(letters.get(i), key)){
                        index = i;
                        break;
                    }
                }
                sideBar.setCurrentIndex(index);
            } catch (Exception e) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event below is reported before the empty check, so it also fires when
                // nothing is selected.
                List<ContactItem> selectContacts = adapter.getSelectedItems();//获取选中的联系人

                //上报事件
                if(EventReporter.getListener() != null){
                    Bundle data = new Bundle();
                    data.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                    data.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                    EventReporter.getListener()
                            .onEvent(67262581, data);
                }

                if(selectContacts.isEmpty()){//没有联系人被选中时
                    Toast.makeText(SmsSelectContactActivity.this, string.sms_no_select_contact, Toast.LENGTH_SHORT).show();
                    // Returns without finishing so the user can still pick contacts.
                    return;
                }
                // This local list shadows the contacts field and holds only phone numbers.
                List<String> contacts = new ArrayList<>();
                for (ContactItem item : selectContacts) {
                    contacts.add(item.number);//获取选中联系人的信息
                }
                SmsUtils.sendSms(SmsSelectContactActivity.this, message, contacts);//发送短信
                // A second report follows the send call.
                if(EventReporter.getListener() != null){//上报事件
                    Bundle data = new Bundle();
                    data.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                    data.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                    EventReporter.getListener()
                            .onEvent(67262581, data);
                }
                finish();
            }
        });

        findViewById(id.img_back).setOnClickListener(new View.OnClickListener() {//点击返回按钮
            @Override
            public void onClick(View view) {
                logCancel();
                finish();
            }
        });
    }


    public void loadContacts(){//加载联系人
        // The Handler is bound to the current thread's looper, so the query runs later on that
        // same thread, after onCreate.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, List<ContactItem>> cons = SmsUtils.getContactsByLetter(SmsSelectContactActivity.this);
                // With no contacts, the list is never shown: the code reports, calls sendSms with
                // null recipients, then finishes.
                if (cons == null || cons.isEmpty()) {//联系人获取为空
                    //上报
                    if(EventReporter.getListener() != null){
                        Bundle data = new Bundle();
                        data.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                        data.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                        EventReporter.getListener()
                                .onEvent(67244405, data);
                    }
                    Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                    SmsUtils.sendSms(SmsSelectContactActivity.this, message, null);
                    finish();
                    return;
                }
                letters = SmsUtils.getLetters(cons);//获取字母索引
                // Built from the letters just computed, so the row order follows the index order.
                contacts = SmsUtils.getSortedContacts(letters, cons);
                if (adapter != null) {//联系人适配器
                    adapter.setItems(contacts);
                    adapter.notifyDataSetChanged();
                }
                if (sideBar != null){//侧边栏
                    // Uses the same letters list, keeping side bar indexes aligned with the
                    // letters field.
                    sideBar.setIndexItems(letters.toArray(new String[letters.size()]));
                }
            }
        });
    }

    public final void initSideBar() {
            if (getTheme() != null){//获取主题颜色
                TypedArray typedArray = getTheme().obtainStyledAttributes(styleable.SmsSelectBgStyle);
                // Falls back to the sms_bg_color resource when the theme does not set
                // sms_main_color.
                int color = typedArray.getColor(styleable.SmsSelectBgStyle_sms_main_color, getResources().getColor(app.common.main.color.sms_bg_color));
                // The button is filled with that colour and given 4 dp rounded corners; the side
                // bar text uses the same colour.
                SmsUtils.setButtonBackground(sendButton, color, SmsUtils.dpToPx(4.0F));
                sideBar.setTextColor(color);
            }
    }

    /**
     * 上报取消
     */
    public final void logCancel(){//log取消事件
        if(EventReporter.getListener() != null){
            Bundle data = new Bundle();
            data.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            data.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            EventReporter.getListener()
                    .onEvent(67262581, data);
        }
    }
}
