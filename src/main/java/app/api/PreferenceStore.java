/*
 * Turns downloaded sticker and material beans into SolidMaterial rows, and topic or category lists
 * into Category rows, storing both through the MaterialRepository singleton. The category methods
 * load the stored categories for one topic id and match incoming items to them by type. A changed
 * match is saved with the flag true as an update, and unmatched items are saved with the flag
 * false as new rows. The static save maps BaseFragment entries to TopicBean and hands them to
 * insertTopics, which the caller must run off the main thread.
 */
package app.api;

import android.content.Context;

import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.ads.PortraitDao.Material.Topic.db.Category;
import app.ads.PortraitDao.Material.Topic.db.MaterialRepository;
import app.ads.PortraitDao.Material.Topic.db.SolidMaterial;
import app.api.material.center.data.source.model.CategoryBean;
import app.api.material.center.data.source.model.EditRendererBean;
import app.api.material.center.data.source.sticker.model.StickerInfo;
import app.api.material.center.data.source.sticker.model.StickerMode;
import app.api.material.center.data.source.sticker.model.TopicBean;
import app.download2.sticker.resource.model.BaseFragment;

/**
 * <p>将素材与分类数据存入缓存</p>
 */
public final class PreferenceStore {

    /**
     * Single shared instance; the static save method calls insertTopics through it.
     */
    public static final PreferenceStore INSTANCE = new PreferenceStore();

    /**
     * 插入贴纸数据
     */
    @WorkerThread
    public final void insertSticker(Context context, String filePath, StickerInfo sticker) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(sticker, "stickerInfo");
        // The sticker is stored with the used flag set to true and the file path as its real name.
        SolidMaterial stickerMaterial = createStickerMaterial(true, filePath, sticker);
        MaterialRepository.INSTANCE.insert(context, stickerMaterial);
    }

    /**
     * 插入素材内容
     */
    @WorkerThread
    public final void insertStore(Context context, String filePath, EditRendererBean store) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(store, "storeBean");
        // Same as insertSticker: the used flag is true and filePath becomes the real name.
        SolidMaterial storeMaterial = createStoreMaterial(true, filePath, store);
        MaterialRepository.INSTANCE.insert(context, storeMaterial);
    }

    /**
     * 按专题列表更新已有分类, 并插入新分类
     */
    @WorkerThread
    public final void insertTopics(
            Context context, int topicId, ArrayList<TopicBean> topicList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(topicList, "topicList");
        // An empty list returns before the repository is read, so nothing is updated or inserted.
        if (topicList.isEmpty()) return;
        // Only categories stored under this topicId are candidates, and within them the type is
        // the match key.
        List<Category> categoryList = MaterialRepository.INSTANCE.getCategories(context, topicId);
        ArrayList<TopicBean> tempList = new ArrayList<>();
        // Matched items are removed from this copy, so the caller's list is left as it was; after
        // the loop the copy holds only topics with no stored category of the same type.
        tempList.addAll(topicList);
        for (Iterator topicIt = tempList.iterator(); topicIt.hasNext(); ) {
            TopicBean topicItem = (TopicBean) topicIt.next();
            for (Category categoryItem : categoryList) {
                // Example: stored types 3 and 5 with incoming types 3 and 7. Type 3 is compared
                // and possibly updated, then dropped; type 7 stays in the copy and is inserted as
                // a new category by the loop below.
                if (categoryItem.getType() == topicItem.getType()) {
                    // A write happens only when classify name, author, topic name or banner
                    // differ, so an identical match keeps its old update time.
                    if (!Intrinsics.areEqual(categoryItem.getClassifyName(), topicItem.getClassifyName())
                            || !Intrinsics.areEqual(categoryItem.getTopicAuthor(), topicItem.getTopicAuthor())
                            || !Intrinsics.areEqual(categoryItem.getTopicName(), topicItem.getTopicName())
                            || !Intrinsics.areEqual(categoryItem.getBanner(), topicItem.getBanner())) {
                        categoryItem.setClassifyName(topicItem.getClassifyName());
                        categoryItem.setTopicName(topicItem.getTopicName());
                        categoryItem.setBanner(topicItem.getBanner());
                        categoryItem.setTopicAuthor(topicItem.getTopicAuthor());
                        categoryItem.setTopicId(topicId);
                        categoryItem.setUpdateTime(System.currentTimeMillis());
                        MaterialRepository.INSTANCE.saveCategory(context, categoryItem, true);
                    }
                    // The matched topic is dropped whether or not it changed, so the second loop
                    // never inserts a duplicate row for a type that is already stored.
                    topicIt.remove();
                }
            }
        }

        // Each leftover topic becomes a new Category under topicId, saved with the flag false.
        for (TopicBean topicBean : tempList) {
            Category category = new Category();
            category.setType(topicBean.getType());
            category.setClassifyName(topicBean.getClassifyName());
            category.setTopicName(topicBean.getTopicName());
            category.setBanner(topicBean.getBanner());
            category.setTopicAuthor(topicBean.getTopicAuthor());
            category.setTopicId(topicId);
            category.setUpdateTime(System.currentTimeMillis());
            MaterialRepository.INSTANCE.saveCategory(context, category, false);
        }
    }

    /**
     * 插入或更新一条分类数据
     */
    @WorkerThread
    public final void updateClassify(Context context, int type, String classifyName, int topicId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(classifyName, "classifyName");
        // Unlike insertTopics, this handles a single type and stops at the first stored category
        // with that type.
        List<Category> categoryList = MaterialRepository.INSTANCE.getCategories(context, topicId);
        boolean isFind = false;
        Iterator localIterator = categoryList.iterator();
        while (localIterator.hasNext()) {
            Category category = (Category) localIterator.next();
            if (category.getType() == type) {
                //已有分类
                if (!Intrinsics.areEqual(category.getClassifyName(), classifyName)) {
                    category.setClassifyName(classifyName);
                    category.setTopicId(topicId);
                    category.setUpdateTime(System.currentTimeMillis());
                    MaterialRepository.INSTANCE.saveCategory(context, category, true);
                }
                // The break means at most one stored category per type is ever updated here.
                isFind = true;
                break;
            }
        }
        // No category of this type exists under the topic, so one is created with only the type,
        // name, topic id and time set.
        if (!isFind) {
            Category category = new Category();
            category.setType(type);
            category.setClassifyName(classifyName);
            category.setTopicId(topicId);
            category.setUpdateTime(System.currentTimeMillis());
            MaterialRepository.INSTANCE.saveCategory(context, category, false);
        }

    }


    /**
     * Copies the bean's fields one to one; tag becomes the real name, the md5 argument is stored
     * as the used flag, and the create time is the current clock.
     */
    public final SolidMaterial createStoreMaterial(boolean md5, String tag, EditRendererBean b) {
        SolidMaterial store = new SolidMaterial();
        store.setResId(b.getResId());
        store.setType(b.getType());
        store.setPath(b.getPath());
        store.setTime(b.getTime());
        store.setUrl(b.getUrl());
        store.setWidth(b.getWidth());
        store.setHeight(b.getHeight());
        store.setName(b.getName());
        store.setLevel(b.getLevel());
        store.setMode(b.getMode());
        store.setMaterialType(b.getMaterialType());
        store.setRealName(tag);
        store.setCreateTime(System.currentTimeMillis());
        store.setUsed(md5);
        return store;
    }

    /**
     * The mapping is not one to one: cover goes to path, create time to time, preview fills both
     * height and name, alpha becomes the level and source id becomes the mode. Width is not set.
     */
    public final SolidMaterial createStickerMaterial(boolean md5, String tag, StickerInfo b) {
        SolidMaterial sticker = new SolidMaterial();
        sticker.setResId(b.getStickerId());
        sticker.setType(b.getType());
        sticker.setPath(b.getCover());
        sticker.setTime(b.getCreateTime());
        sticker.setUrl(b.getUrl());
        sticker.setHeight(b.getPreview());
        sticker.setName(b.getPreview());
        // MUSCLE maps to 1, STATUS to 2 and CUTOUT_FOREGROUND to 3; any other mode, including
        // null, maps to 0.
        sticker.setMaterialType(b.getMode() == StickerMode.MUSCLE ? 1 :
                b.getMode() == StickerMode.STATUS ? 2 :
                        b.getMode() == StickerMode.CUTOUT_FOREGROUND ? 3 : 0);
        sticker.setRealName(tag);
        sticker.setLevel(b.getAlpha());
        sticker.setMode(b.getSourceId());
        sticker.setCreateTime(System.currentTimeMillis());
        sticker.setUsed(md5);
        return sticker;
    }

    @WorkerThread
    public final void updateCategories(Context context, Integer topicId, ArrayList<CategoryBean> categoryList) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null topic id, a null list or an empty list returns without reading or writing
        // anything.
        if (topicId != null && categoryList != null && !categoryList.isEmpty()) {
            List<Category> oldCategories = MaterialRepository.INSTANCE.getCategories(context, topicId);
            ArrayList<CategoryBean> tempList = new ArrayList<>();
            tempList.addAll(categoryList);

            // Same match-by-type pass as insertTopics, but only the classify name is compared and
            // copied.
            for (Iterator topicIt = tempList.iterator(); topicIt.hasNext(); ) {
                CategoryBean bean = (CategoryBean) topicIt.next();
                for (Category category : oldCategories) {
                    if (category.getType() == bean.getType()) {
                        if (!Intrinsics.areEqual(category.getClassifyName(), bean.getClassifyName())) {
                            category.setClassifyName(bean.getClassifyName());
                            category.setTopicId(topicId);
                            category.setUpdateTime(System.currentTimeMillis());
                            MaterialRepository.INSTANCE.saveCategory(context, category, true);
                        }
                        // Removing the matched bean keeps it out of the insert loop below, whether
                        // or not it was saved.
                        topicIt.remove();
                    }
                }
            }

            // Beans with no stored category of the same type are inserted as new rows, carrying
            // only type, name, topic id and time.
            for (CategoryBean bean : tempList) {
                Category category = new Category();
                category.setType(bean.getType());
                category.setClassifyName(bean.getClassifyName());
                category.setTopicId(topicId);
                category.setUpdateTime(System.currentTimeMillis());
                MaterialRepository.INSTANCE.saveCategory(context, category, false);
            }
        }
    }

    /**
     * Caches the sticker categories of one list answer as the categories of topic type: each category's id, name,
     * author and banner.
     */
    @WorkerThread
    public static void save(Context context, int type, List<BaseFragment> categories) {
        ArrayList<TopicBean> topicList = new ArrayList<>();
        for (BaseFragment category : categories) {
            TopicBean topic = new TopicBean();
            // The category's classifyId becomes the TopicBean type, which insertTopics uses as the
            // match key against stored categories.
            topic.type = category.classifyId;
            topic.classifyName = category.classifyName;
            topic.topicAuthor = category.author;
            topic.banner = category.banner;
            topicList.add(topic);
        }
        // The type argument is passed as the topic id, so the categories are stored under that
        // topic. An empty categories list ends in insertTopics without any write.
        INSTANCE.insertTopics(context, type, topicList);
    }
}
