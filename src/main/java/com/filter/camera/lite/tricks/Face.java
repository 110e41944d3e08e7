/*
 * Immutable value holder for one face result, with thirteen fields that are set once in the
 * constructor and never changed. Two sets of getters read these fields. One set mostly follows the
 * field names. The other maps them to the names that face pages use, so for example the field age
 * is returned as the id. equals and hashCode both cover every field, which lets faces be compared
 * and used as map keys by value.
 */
package com.filter.camera.lite.tricks;

import kotlin.jvm.internal.Intrinsics;

public class Face {
	public final int age;
	public final String gender;
	public final int index;
	public final int count;
	public final int level;
	public final String description;
	public final FaceRect location;
	public final int total;
	public final int rank;
	public final String checksum;
	public final String rate;
	public final FaceFortune content;
	public final String resultId;

	/**
	 * gender, description, location, checksum, rate and resultId must be non-null, or a
	 * NullPointerException naming the parameter is thrown; content alone may be null.
	 */
	public Face(int age, String gender, int index, int count, int level, String description, FaceRect location, int total, int rank, String checksum, String rate, FaceFortune content, String resultId) {
		Intrinsics.checkNotNullParameter(gender, "gender");
		Intrinsics.checkNotNullParameter(description, "desc");
		Intrinsics.checkNotNullParameter(location, "location");
		Intrinsics.checkNotNullParameter(checksum, "checksum");
		Intrinsics.checkNotNullParameter(rate, "rate");
		Intrinsics.checkNotNullParameter(resultId, "resultId");
		this.age = age;
		this.gender = gender;
		this.index = index;
		this.count = count;
		this.level = level;
		this.description = description;
		this.location = location;
		this.total = total;
		this.rank = rank;
		this.checksum = checksum;
		this.rate = rate;
		this.content = content;
		this.resultId = resultId;
	}

	public final int getLevel() {
		return this.level;
	}

	public final String getRate() {
		return this.rate;
	}

	public final int getTotal() {
		return this.total;
	}

	public final FaceFortune getContent() {
		return this.content;
	}

	/**
	 * Returns the same FaceRect as getLocation and getRect.
	 */
	public final FaceRect getFaceRect() {
		return this.location;
	}

	public final FaceRect getLocation() {
		return this.location;
	}

	public final int getIndex() {
		return this.index;
	}

	public final boolean isMale() {
		// Exact, case-sensitive match: "Male" or any other value gives false.
		return Intrinsics.areEqual(this.gender, "male");
	}

	public final String getChecksum() {
		return this.checksum;
	}

	public final String getGender() {
		return this.gender;
	}

	public final String getResultId() {
		return this.resultId;
	}

	// The face's fields under the names the face pages read them: position 0 is the face's id,
	// 2 and 3 its ages, 4 its score, 7 and 8 the size of the photo its rect refers to.
	public int getId() {
		return this.age;
	}

	public int getAge() {
		// Returns the index field, which is the third constructor argument, not the age field.
		return this.index;
	}

	public int getRealAge() {
		return this.count;
	}

	public int getScore() {
		return this.level;
	}

	public String getDesc() {
		return this.description;
	}

	public FaceRect getRect() {
		return this.location;
	}

	public int getImageWidth() {
		return this.total;
	}

	public int getImageHeight() {
		return this.rank;
	}

	public FaceFortune getFortune() {
		return this.content;
	}

	public String getRequestId() {
		return this.resultId;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("location width = ");
		// Width is the absolute gap between the rect's edges, so left 40 and right 10 give
		// "location width = 30".
		stringBuilder.append(Math.abs(this.location.getLeft() - this.location.getRight()));
		return stringBuilder.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Face)) {
			return false;
		}
		Face face = (Face) obj;
		// Fields are compared in declaration order, and content uses areEqual, so two null
		// contents count as equal.
		if (this.age != face.age || !Intrinsics.areEqual(this.gender, face.gender) || this.index != face.index || this.count != face.count || this.level != face.level || !Intrinsics.areEqual(this.description, face.description) || !Intrinsics.areEqual(this.location, face.location) || this.total != face.total || this.rank != face.rank || !Intrinsics.areEqual(this.checksum, face.checksum) || !Intrinsics.areEqual(this.rate, face.rate) || !Intrinsics.areEqual(this.content, face.content) || !Intrinsics.areEqual(this.resultId, face.resultId)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Each step multiplies the running value by 31 and adds the next field; int overflow just
		// wraps.
		int hashCode = ((((((((((((((((((((this.age * 31) + this.gender.hashCode()) * 31) + this.index) * 31) + this.count) * 31) + this.level) * 31) + this.description.hashCode()) * 31) + this.location.hashCode()) * 31) + this.total) * 31) + this.rank) * 31) + this.checksum.hashCode()) * 31) + this.rate.hashCode()) * 31;
		FaceFortune adContent = this.content;
		// A null content contributes 0, which matches equals treating two null contents as equal.
		return ((hashCode + (adContent == null ? 0 : adContent.hashCode())) * 31) + this.resultId.hashCode();
	}
}
