/*
 * Gson maps this wrapper around the list of person annotations in a photo. Each PersonInPhoto
 * holds server fields plus client-only state, including pending mark and unmark flags and related
 * faces. The companion builds an entry from PersonResult.PersonInfo.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import unnamed.ItemType

//
//照片人物标注数据返回结果
//
data class PersonInPhotoResult(
    @SerializedName("list")
    val list: List<PersonInPhoto>
) {

	override fun toString(): String {
		return "PersonInPhotoResult(list=" + list + ")"
	}

	data class PersonInPhoto(
		@SerializedName("bbox")
		var bbox: List<Double>? = null,
			//生日
		@SerializedName("birthday")
		var birthday: String? = "",
			//关系隐藏
		@SerializedName("isHide")
		var isHide: Boolean = false,
			//人物表 id
		@SerializedName("faceId")
		var faceID: Long? = -1,
			//人物标注
		@SerializedName("name")
		var name: String? = "",
			//若没有具体关系人则返回0
		@SerializedName("personId")
		var personID: Long? = 0
	) : MultiItem, Serializable {

			//准备标注
		var mPreparePerson: Boolean = false
			//准备去掉这个标注
		var mPrepareRemovePerson: Boolean = false
		val id = ""
		var relevancyFaces: MutableList<PersonInPhoto> = mutableListOf()
		// 该字段不能加 @SerializedName("itemType")
		override var itemType = ItemType.Nomal

		/**
		 * 是否有标注了 (名字或者关系)
		 */
		fun hadPerson(): Boolean {
			// A positive personID counts only if no removal is pending; otherwise the result falls
			// back to the pending mark. For example, personID 5 with removal pending gives false,
			// and personID 0 with a pending mark gives true.
			if(personID != null){
				if (personID!! > 0 && !mPrepareRemovePerson) return true
			}
			return mPreparePerson
		}

		companion object {
			/**
			 * A null input gives null for every nullable field and false for isHide, because
			 * explicit nulls replace the defaults; bbox is always null.
			 */
			fun toPersonInPhoto(mPerson: com.welririx.trimphotolib.bean.PersonResult.PersonInfo?): PersonInPhoto {
						//定义脸的属性
				return PersonInPhoto(
					null,
					mPerson?.birthday,
					mPerson?.isHide ?: false,
					mPerson?.faceId?.toLong(),
					mPerson?.name,
					mPerson?.id?.toLong()
				)
			}
		}

		/**
		 * Only the six constructor fields are compared, so pending flags, relevancyFaces and
		 * itemType do not affect equality.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is PersonInPhoto) return false

			if (bbox != other.bbox) return false
			if (birthday != other.birthday) return false
			if (isHide != other.isHide) return false
			if (faceID != other.faceID) return false
			if (name != other.name) return false
			if (personID != other.personID) return false

			return true
		}

		/**
		 * Folds the same six fields with 31, and null fields add 0.
		 */
		override fun hashCode(): Int {
			var result = bbox?.hashCode() ?: 0
			result = 31 * result + (birthday?.hashCode() ?: 0)
			result = 31 * result + isHide.hashCode()
			result = 31 * result + (faceID?.hashCode() ?: 0)
			result = 31 * result + (name?.hashCode() ?: 0)
			result = 31 * result + (personID?.hashCode() ?: 0)
			return result
		}

	}
}
