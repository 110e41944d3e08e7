/*
 * Holds one notification rule: a type, optional day, period, network and trigger lists, a time
 * list, link and picture strings, and NotifyItem entries. All fields are final except time. The
 * rule is passed along as a Parcelable. writeToParcel and CREATOR.createFromParcel must walk the
 * fields in the same order with the same encoding, or every field after a mismatch is misread.
 * equals, hashCode and toString cover all nine fields and accept nulls.
 */
package app.notify.rule;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SecondaryRule implements Parcelable {
   public final int type;
   public final List<Integer> day;
   public final List<List<String>> period;
   public List<String> time;
   public final List<Integer> network;
   public final List<Integer> trigger;
   public final String link;
   public final String pic;
   public final List<NotifyItem> notifies;
   /**
    * Reverses writeToParcel. Each nullable int or NotifyItem list is read as a presence flag, a
    * size, then that many elements; a flag of 0 leaves the list null. For example, the ints 1, 2,
    * 4, 7 rebuild day as [4, 7].
    */
   public static final Parcelable.Creator<SecondaryRule> CREATOR = new Parcelable.Creator<SecondaryRule>() {
      @Override
      public SecondaryRule createFromParcel(Parcel in) {
         int type = in.readInt();
         List<Integer> day = null;
         if (in.readInt() != 0) {
            int size = in.readInt();
            day = new ArrayList<Integer>(size);
            for (int idx = 0; idx != size; ++idx) {
               day.add(in.readInt());
            }
         }

         List<List<String>> period = null;
         if (in.readInt() != 0) {
            int size = in.readInt();
            period = new ArrayList<List<String>>(size);
            for (int idx = 0; idx != size; ++idx) {
               // createStringArrayList returns null for an inner list that was written as null, so
               // null entries survive inside period.
               period.add(in.createStringArrayList());
            }
         }
         // time has no flag of its own, because createStringArrayList handles a null list itself,
         // matching writeStringList on the write side.
         List<String> time = in.createStringArrayList();
         List<Integer> network = null;
         if (in.readInt() != 0) {
            int size = in.readInt();
            network = new ArrayList<Integer>(size);
            for (int i2 = 0; i2 != size; ++i2) {
               network.add(in.readInt());
            }
         }
         List<Integer> trigger = null;
         if (in.readInt() != 0) {
            int size = in.readInt();
            trigger = new ArrayList<Integer>(size);
            for (int i3 = 0; i3 != size; ++i3) {
               trigger.add(in.readInt());
            }
         }
         String link = in.readString();
         String pic = in.readString();
         List<NotifyItem> notifies = null;
         if (in.readInt() != 0) {
            int size = in.readInt();
            notifies = new ArrayList<NotifyItem>(size);
            for (int idx = 0; idx != size; ++idx) {
               // Each NotifyItem reads its own fields from the current parcel position, so its
               // format must stay in step with NotifyItem.writeToParcel.
               notifies.add(NotifyItem.CREATOR.createFromParcel(in));
            }
         }
         return new SecondaryRule(type, day, period, time, network, trigger, link, pic, notifies);
      }

      // Array factory required by Parcelable.Creator; its elements start null.
      public SecondaryRule[] newArray(int size) {
         return new SecondaryRule[size];
      }
   };

   /**
    * Stores the given lists as they are, without copying, so later changes made by the caller show
    * up here. The period cast only widens the wildcard type.
    */
   public SecondaryRule(int type, List<Integer> day, List<? extends List<String>> period, List<String> time, List<Integer> network, List<Integer> trigger, String link, String pic, List<NotifyItem> notifies) {
      this.type = type;
      this.day = day;
      this.period = (List<List<String>>) (List) period;
      this.time = time;
      this.network = network;
      this.trigger = trigger;
      this.link = link;
      this.pic = pic;
      this.notifies = notifies;
   }

   public final int getType() {
      return type;
   }

   public final List<String> getTime() {
      return time;
   }

   public final List<List<String>> getPeriod() {
      return period;
   }

   public final String getPic() {
      return pic;
   }

   public final List<Integer> getNetwork() {
      return network;
   }

   public final String getLink() {
      return link;
   }

   public final List<Integer> getDay() {
      return day;
   }

   public final List<NotifyItem> getNotifies() {
      return notifies;
   }

   public final List<Integer> getTrigger() {
      return trigger;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * Intrinsics.areEqual treats two nulls as equal and null against a list as unequal, and
    * non-null lists compare element by element.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof SecondaryRule)) {
         return false;
      }
      SecondaryRule rhs = (SecondaryRule) other;
      if (type != rhs.type) {
         return false;
      }
      if (!Intrinsics.areEqual(day, rhs.day)) {
         return false;
      }
      if (!Intrinsics.areEqual(period, rhs.period)) {
         return false;
      }
      if (!Intrinsics.areEqual(time, rhs.time)) {
         return false;
      }
      if (!Intrinsics.areEqual(network, rhs.network)) {
         return false;
      }
      if (!Intrinsics.areEqual(trigger, rhs.trigger)) {
         return false;
      }
      if (!Intrinsics.areEqual(link, rhs.link)) {
         return false;
      }
      if (!Intrinsics.areEqual(pic, rhs.pic)) {
         return false;
      }
      if (!Intrinsics.areEqual(notifies, rhs.notifies)) {
         return false;
      }
      return true;
   }

   /**
    * Folds the fields in declaration order with multiplier 31, and a null field contributes 0.
    * With type 0 and every field null the result is 0; int overflow simply wraps.
    */
   @Override
   public int hashCode() {
      int result = this.type * 31;
      int result2 = (result + (this.day == null ? 0 : this.day.hashCode())) * 31;
      int result3 = (result2 + (this.period == null ? 0 : this.period.hashCode())) * 31;
      int result4 = (result3 + (this.time == null ? 0 : this.time.hashCode())) * 31;
      int result5 = (result4 + (this.network == null ? 0 : this.network.hashCode())) * 31;
      int result6 = (result5 + (this.trigger == null ? 0 : this.trigger.hashCode())) * 31;
      int result7 = (result6 + (this.link == null ? 0 : this.link.hashCode())) * 31;
      int result8 = (result7 + (this.pic == null ? 0 : this.pic.hashCode())) * 31;
      return result8 + (this.notifies != null ? this.notifies.hashCode() : 0);
   }

   @Override
   public String toString() {
      return "SecondaryRule(type=" + this.type + ", day=" + this.day + ", period=" + this.period + ", time=" + this.time + ", network=" + this.network + ", trigger=" + this.trigger + ", link=" + this.link + ", pic=" + this.pic + ", notifies=" + this.notifies + ")";
   }

   /**
    * Writes type, then each field in declaration order. Nullable int lists and notifies get a 1
    * flag plus their size before the elements, or a single 0 when null. For example, day [4, 7]
    * becomes 1, 2, 4, 7.
    */
   @Override
   public void writeToParcel(Parcel out, int flags) {
      out.writeInt(this.type);
      if (this.day == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeInt(this.day.size());
         // Elements are unboxed to int, so day, network and trigger must not contain null
         // elements.
         for (int intValue : this.day) {
            out.writeInt(intValue);
         }
      }

      if (this.period == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeInt(this.period.size());
         // Inner lists go through writeStringList, which records a null inner list instead of
         // failing.
         for (List item : this.period) {
            out.writeStringList(item);
         }
      }
      out.writeStringList(this.time);
      if (this.network == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeInt(this.network.size());
         for (int intValue2 : this.network) {
            out.writeInt(intValue2);
         }
      }
      if (this.trigger == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeInt(this.trigger.size());
         for (int intValue3 : this.trigger) {
            out.writeInt(intValue3);
         }
      }
      out.writeString(this.link);
      out.writeString(this.pic);
      if (this.notifies == null) {
         out.writeInt(0);
      } else {
         out.writeInt(1);
         out.writeInt(this.notifies.size());
         for (NotifyItem item2 : this.notifies) {
            // flags is passed through unchanged to each NotifyItem.
            item2.writeToParcel(out, flags);
         }
      }
   }
}
