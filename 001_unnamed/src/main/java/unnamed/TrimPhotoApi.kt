/*
 * Declares the Retrofit service for a photo server's HTTP API. Each suspend method maps to one GET
 * or POST under /p/api. Arguments marked @Query become URL parameters, and @Body arguments are
 * serialized by the converter configured on the Retrofit instance. Every reply is wrapped in
 * BaseResponse, with a result type chosen per endpoint. Several paths are declared more than once
 * with different arguments or result types, so callers pick the shape they need; the interface
 * itself holds no state.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.AddBackupFolderRequest
import com.welririx.trimphotolib.bean.AddPicTagsRequest
import com.welririx.trimphotolib.bean.AddTagRequest
import com.welririx.trimphotolib.bean.AddTagResult
import com.welririx.trimphotolib.bean.AddToAlbumRequest
import com.welririx.trimphotolib.bean.AddToAlbumResult
import com.welririx.trimphotolib.bean.AiBaseSetting
import com.welririx.trimphotolib.bean.AiStatusResult
import com.welririx.trimphotolib.bean.AlbumAddConditionRequest
import com.welririx.trimphotolib.bean.AlbumDetailResult
import com.welririx.trimphotolib.bean.AlbumInitResult
import com.welririx.trimphotolib.bean.AlbumPicturesResult
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.AlbumShareOutResult
import com.welririx.trimphotolib.bean.BabyTimeline
import com.welririx.trimphotolib.bean.BackupFolderRequest
import com.welririx.trimphotolib.bean.BatchGetPhotosByHashRequest
import com.welririx.trimphotolib.bean.BatchGetPhotosByHashResult
import com.welririx.trimphotolib.bean.CategoriesResult
import com.welririx.trimphotolib.bean.ConfigUpdate
import com.welririx.trimphotolib.bean.CountryResult
import com.welririx.trimphotolib.bean.CreateAlbumRequest
import com.welririx.trimphotolib.bean.CreateAlbumResult
import com.welririx.trimphotolib.bean.CreateNewPersonRequest
import com.welririx.trimphotolib.bean.CreatePersonResult
import com.welririx.trimphotolib.bean.DefaultInitResult
import com.welririx.trimphotolib.bean.DelPicTagsRequest
import com.welririx.trimphotolib.bean.DeleteAlbumRequest
import com.welririx.trimphotolib.bean.DescRequest
import com.welririx.trimphotolib.bean.DirCoverResult
import com.welririx.trimphotolib.bean.DirSettingCoverRequest
import com.welririx.trimphotolib.bean.DirUploadNoticeRequest
import com.welririx.trimphotolib.bean.DirViewCoverRequest
import com.welririx.trimphotolib.bean.DirViewDeleteRequest
import com.welririx.trimphotolib.bean.DownloadInfoResult
import com.welririx.trimphotolib.bean.FaceInPersonRequest
import com.welririx.trimphotolib.bean.FileHashResponseResult
import com.welririx.trimphotolib.bean.FilterResult
import com.welririx.trimphotolib.bean.FolderListResult
import com.welririx.trimphotolib.bean.FolderManagerListResult
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.LocationBound
import com.welririx.trimphotolib.bean.MagicPhotoDetailRequest
import com.welririx.trimphotolib.bean.MagicPromptResult
import com.welririx.trimphotolib.bean.MagicRequest
import com.welririx.trimphotolib.bean.MagicSearchResult
import com.welririx.trimphotolib.bean.MapViewPhotoResult
import com.welririx.trimphotolib.bean.MbListResult
import com.welririx.trimphotolib.bean.MergePersonRequest
import com.welririx.trimphotolib.bean.ModifyPicDataRequest
import com.welririx.trimphotolib.bean.NasSupportFormat
import com.welririx.trimphotolib.bean.PersonDetailResult
import com.welririx.trimphotolib.bean.PersonInPhotoResult
import com.welririx.trimphotolib.bean.PersonRenameRequest
import com.welririx.trimphotolib.bean.PersonResult
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PicTagResult
import com.welririx.trimphotolib.bean.PoolsResult
import com.welririx.trimphotolib.bean.PosterRequest
import com.welririx.trimphotolib.bean.PromptResult
import com.welririx.trimphotolib.bean.RecyclebinClearOrDeleteResult
import com.welririx.trimphotolib.bean.RemoveCreatePersonRequest
import com.welririx.trimphotolib.bean.RemoveFromAlbumRequest
import com.welririx.trimphotolib.bean.RemoveFromPersonRequest
import com.welririx.trimphotolib.bean.RemovePersonRequest
import com.welririx.trimphotolib.bean.RenameAlbumRequest
import com.welririx.trimphotolib.bean.RenameRequest
import com.welririx.trimphotolib.bean.RenameResult
import com.welririx.trimphotolib.bean.RepeatSimilarPhotoResult
import com.welririx.trimphotolib.bean.RequirementResult
import com.welririx.trimphotolib.bean.RotateRequest
import com.welririx.trimphotolib.bean.SearchDetailResult
import com.welririx.trimphotolib.bean.SearchLocationResult
import com.welririx.trimphotolib.bean.SearchRequest
import com.welririx.trimphotolib.bean.SetupPersonCoverRequest
import com.welririx.trimphotolib.bean.SimilarFaceResult
import com.welririx.trimphotolib.bean.SuggestFilterResult
import com.welririx.trimphotolib.bean.TagResult
import com.welririx.trimphotolib.bean.TaskFailResult
import com.welririx.trimphotolib.bean.TaskResult
import com.welririx.trimphotolib.bean.ThumbnailStatusResult
import com.welririx.trimphotolib.bean.TimeZoneListResult
import com.welririx.trimphotolib.bean.Timeline
import com.welririx.trimphotolib.bean.TransformPhotosToPersonRequest
import com.welririx.trimphotolib.bean.TrimLatLng
import com.welririx.trimphotolib.bean.UploadNoticeResult
import com.welririx.trimphotolib.bean.UploadPathResult_v2
import com.welririx.trimphotolib.bean.UploadSussNoticeRequest
import com.welririx.trimphotolib.bean.UserInfoResult
import com.welririx.trimphotolib.bean.VideoQualityBean
import com.welririx.trimphotolib.bean.VisiblePersonRequest
import com.welririx.trimphotolib.module.explore.activity.RegPicSearchRequest

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit generates the implementation from these annotations. Because the methods are suspend
 * functions returning the body type, a non-2xx HTTP status is thrown as an exception rather than
 * returned, so a BaseResponse only ever reaches callers from a successful HTTP reply.
 */
interface TrimPhotoApi {

    @GET("/p/api/v1/user/info")
    suspend fun getUserInfo(): BaseResponse<UserInfoResult>

    @GET("/p/api/v1/task-panel/list")
    @Headers("Content-type:application/json")
    suspend fun getTaskPanelList(): BaseResponse<TaskResult>

    /**
     * The bounding box travels as four strings that the caller formats. Retrofit leaves a null
     * lonVert out of the URL entirely, so only the four edges are sent. getMapPreviewAllPoints
     * takes the same five arguments.
     */
    @GET("/p/api/v1/map/timeLine")
    suspend fun getMapTimeline(
        @Query("west") west: String,
        @Query("south") south: String,
        @Query("east") east: String,
        @Query("north") north: String,
        @Query("lonVert") lonVert: Int?
    ): BaseResponse<Timeline>

    /**
     * A null id drops the id parameter from the query rather than sending an empty value.
     */
    @GET("/p/api/v1/ai-person/personInPhoto")
    suspend fun getPersonInPhoto(@Query("id") id: Long?): BaseResponse<PersonInPhotoResult>

    /**
     * Paging and time bounds are Strings, so the caller does the number formatting. albumId is
     * non-null and always sent. getBabyAlbumList takes the same arguments except sortDirection.
     */
    @GET("/p/api/v1/album/normal/getList")
    suspend fun getNormalAlbumList(
        @Query("limit") limit: String,
        @Query("offset") offset: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
        @Query("albumId") albumId: Long,
        @Query("sortDirection") sortDirection: String
    ): BaseResponse<PhotoDetail>

    /**
     * The body is a free-form map, so key names and value types are not checked at compile time,
     * and the reply is an untyped map as well. quality, record, play and quit all POST maps under
     * /video/decode/, while getVideoDecodeInfo reads with a GET.
     */
    @POST("/p/api/v1/video/decode/quality")
    suspend fun getVideoDecodeQuality(@Body params: HashMap<String, Any>): BaseResponse<HashMap<String, Any>>

    /**
     * The Ids body shape is shared by restore, delete, collect and cancel-collect, file hash,
     * download info, and thumbnail refresh and status, so one request object serves all of them.
     */
    @Headers("Content-type:application/json")
    @POST("/p/api/v1/recycle-bin/add")
    suspend fun addToRecycleBin(@Body params: Ids): BaseResponse<Any>

    /**
     * Same path as getAiSmartRecStatusChecked. This variant sends no checkData parameter at all.
     */
    @GET("/p/api/v1/ai-smart-rec/status")
    suspend fun getAiSmartRecStatus(): BaseResponse<AiStatusResult>

    /**
     * Same path as addBackupFolderDetailed; the two differ only in the request class that is
     * serialized as the body.
     */
    @POST("/p/api/v1/photo/folder/add")
    suspend fun addBackupFolder(@Body params: BackupFolderRequest): BaseResponse<Any>

    @POST("/p/api/v1/video/decode/record")
    suspend fun recordVideoDecode(@Body params: HashMap<String, Any>): BaseResponse<HashMap<String, Any>>

    /**
     * The reply type is Any, so callers can only read success or failure from the BaseResponse
     * wrapper, not a typed payload.
     */
    @Headers("Content-type:application/json")
    @POST("/p/api/v1/magic-search/ready")
    suspend fun prepareMagicSearch(@Body params: HashMap<String, Any>): BaseResponse<Any>

    /**
     * A null albumId is omitted from the query, so the server receives the request with no album
     * filter.
     */
    @GET("/p/api/v1/share_link/list")
    suspend fun getAlbumShareLinks(@Query("albumId") albumId: Long?): BaseResponse<AlbumShareOutResult>

    /**
     * id is a non-null Int here, while most photo ids in this interface are Long?, so callers
     * holding a Long must convert it.
     */
    @GET("/p/api/v1/magic-search/similar")
    suspend fun getSimilarMagicSearch(
        @Query("id") id: Int,
        @Query("viewMode") viewMode: String
    ): BaseResponse<MagicSearchResult>

    /**
     * Time bounds use the snake_case names start_time and end_time, as getGalleryList does. The
     * album, person and map list calls use camelCase startTime and endTime instead; only the
     * annotation string decides what is sent.
     */
    @GET("/p/api/v1/explore/recent_photos")
    suspend fun getRecentExplorePhotos(
        @Query("limit") limit: String,
        @Query("offset") offset: String,
        @Query("start_time") startTime: String,
        @Query("end_time") endTime: String
    ): BaseResponse<PhotoDetail>


    @POST("/p/api/v1/video/decode/play")
    suspend fun playVideoDecode(@Body params: HashMap<String, Any>): BaseResponse<HashMap<String, Any>>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/gallery/fileHash")
    suspend fun getFileHashes(@Body ids: Ids): BaseResponse<FileHashResponseResult>

    /**
     * Returns the same UploadNoticeResult type as noticeFolderUpload, which posts a
     * DirUploadNoticeRequest to the folder-view path instead.
     */
    @Headers("Content-type:application/json")
    @POST("/p/api/v1/photo/upload/notice")
    suspend fun uploadSuccessNotice(@Body params: UploadSussNoticeRequest): BaseResponse<UploadNoticeResult>

    /**
     * Map values may be null. How a null entry is written into the JSON depends on the converter's
     * null handling. retryTaskPanelItem takes the same body shape and also returns a Boolean.
     */
    @Headers("Content-type:application/json")
    @POST("/p/api/v1/task-panel/skip-one")
    suspend fun skipTaskPanelItem(@Body params: HashMap<String, Any?>): BaseResponse<Boolean>

    /**
     * The Kotlin name page is sent as the offset parameter. A null page or limit is left out of
     * the URL, while sortBy and direction are always sent.
     */
    @GET("/p/api/v1/album/list")
    suspend fun getAlbumList(
        @Query("sort_by") sortBy: String,
        @Query("sort_direction") direction: String,
        @Query("offset") page: Int?,
        @Query("limit") limit: Int?
    ): BaseResponse<AlbumResult>

    /**
     * Same path as getPreviewTags, with an added search parameter. The argument is non-null, so it
     * is sent even when it is an empty string.
     */
    @GET("/p/api/v1/preview/tag/list")
    suspend fun searchPreviewTags(@Query("search") id: String): BaseResponse<PicTagResult>

    @GET("/p/api/v1/sys_config/list")
    suspend fun getSysConfigList(): BaseResponse<HashMap<String, Any>>

    /**
     * Both limit and offset are non-null Ints here, so every call sends both.
     */
    @GET("/p/api/v1/recycle-bin/mb-list")
    @Headers("Content-type:application/json")
    suspend fun getRecycleBinMbList(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): BaseResponse<MbListResult>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/preview/collect")
    suspend fun collectPreview(@Body params: Ids): BaseResponse<Any>

    @GET("/p/api/v1/ai-base/check-requirement")
    suspend fun checkAiRequirement(): BaseResponse<RequirementResult>

    @POST("/p/api/v1/preview/tag/delForPhoto")
    suspend fun deletePhotoTags(@Body params: DelPicTagsRequest): BaseResponse<Boolean>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/ai-person/remove")
    suspend fun removePerson(@Body params: RemovePersonRequest): BaseResponse<Any>

    @POST("/p/api/v1/download/infos")
    suspend fun getDownloadInfos(@Body params: Ids): BaseResponse<DownloadInfoResult>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/ai-base/init")
    suspend fun initAiBase(@Body params: HashMap<String, Any>): BaseResponse<Any>

    /**
     * One of six repeat-photo calls: list, groups, check, keep, exclude and merge. keep, exclude
     * and check all take a free-form map and return an untyped result.
     */
    @Headers("Content-type:application/json")
    @POST("/p/api/v1/repeat-photo/keep")
    suspend fun keepRepeatPhoto(@Body params: HashMap<String, Any>): BaseResponse<Any>

    /**
     * The coordinates are Strings, so their precision and format are whatever the caller produces.
     */
    @GET("/p/api/v1/map/searchLocation")
    suspend fun searchLocation(
        @Query("keyword") keyword: String,
        @Query("lat") lat: String,
        @Query("lon") lon: String
    ): BaseResponse<SearchLocationResult>

    @GET("/p/api/v1/ai-smart-rec/categories")
    suspend fun getAiSmartRecCategories(
        @Query("mainCategory") mainCategory: String,
        @Query("limit") limit: String
    ): BaseResponse<CategoriesResult>

    /**
     * Returns a single PhotoDetail.PhotoInfo, the same nested type that getGalleryOne returns,
     * instead of a list wrapper.
     */
    @Headers("Content-type:application/json")
    @POST("/p/api/v1/preview/rotate")
    suspend fun rotatePreview(@Body params: RotateRequest): BaseResponse<PhotoDetail.PhotoInfo>

    /**
     * With limit and getAll both null, only orderBy is sent.
     */
    @GET("/p/api/v1/ai-person/list")
    suspend fun getPersonList(
        @Query("orderBy") orderBy: String,
        @Query("limit") limit: Int?,
        @Query("getAll") getAll: Boolean?
    ): BaseResponse<PersonResult>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/recycle-bin/restore")
    suspend fun restoreFromRecycleBin(@Body params: Ids): BaseResponse<Any>

    /**
     * A POST with a map body, whereas getRepeatPhotoList is a GET with offset and size. Both
     * decode into RepeatSimilarPhotoResult.
     */
    @Headers("Content-type:application/json")
    @POST("/p/api/v1/repeat-photo/groups")
    suspend fun getRepeatPhotoGroups(@Body params: HashMap<String, Any>): BaseResponse<RepeatSimilarPhotoResult>

    /**
     * The Kotlin name page is sent as offset. Either value is omitted from the URL when it is
     * null.
     */
    @GET("/p/api/v1/explore/geos")
    suspend fun getExploreGeos(
        @Query("offset") page: Int?,
        @Query("limit") limit: Int?
    ): BaseResponse<CountryResult>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/folder_view/cover/setting")
    suspend fun setFolderCover(@Body params: DirSettingCoverRequest): BaseResponse<Any>

    /**
     * Shares its path with searchFacePhotos; only the request class serialized as the body
     * differs.
     */
    @Headers("Content-type:application/json")
    @POST("/p/api/v1/search/results")
    suspend fun getSearchResults(@Body params: SearchRequest): BaseResponse<SearchDetailResult>

    /** The face search of the unrecognised-photos page: the same results, for people in photos and album ids. */
    @Headers("Content-type:application/json")
    @POST("/p/api/v1/search/results")
    suspend fun searchFacePhotos(@Body params: RegPicSearchRequest): BaseResponse<SearchDetailResult>

    @GET("/p/api/v1/album/baby/timeline")
    suspend fun getBabyAlbumTimeline(@Query("albumId") albumId: Long): BaseResponse<BabyTimeline>

    /**
     * Differs from retryTaskPanel in three ways: this one sends an explicit JSON content type,
     * posts to retry-one rather than retry, and returns a Boolean instead of Any.
     */
    @Headers("Content-type:application/json")
    @POST("/p/api/v1/task-panel/retry-one")
    suspend fun retryTaskPanelItem(@Body params: HashMap<String, Any?>): BaseResponse<Boolean>

    /**
     * Reads a cover with a POST, because the DirViewCoverRequest body carries the lookup
     * arguments.
     */
    @Headers("Content-type:application/json")
    @POST("/p/api/v1/folder_view/cover")
    suspend fun getFolderCover(@Body params: DirViewCoverRequest): BaseResponse<DirCoverResult>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/ai-person/posterFromPhoto")
    suspend fun setPersonPosterFromPhoto(@Body params: SetupPersonCoverRequest): BaseResponse<Any>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/ai-person/mergePeople")
    suspend fun mergePersons(@Body params: MergePersonRequest): BaseResponse<Any>

    /**
     * A v2 path, as is getUploadPathV2; all other paths here are v1.
     */
    @GET("/p/api/v2/server/pools")
    suspend fun getServerPools(): BaseResponse<PoolsResult>

    /**
     * checkData is a non-null Boolean, so it is always sent, unlike getAiSmartRecStatus, which
     * sends no parameters.
     */
    @GET("/p/api/v1/ai-smart-rec/status")
    suspend fun getAiSmartRecStatusChecked(
        @Query("checkData") checkData: Boolean
    ): BaseResponse<AiStatusResult>

    /**
     * folderPath is always sent. A null orderBy, desc, limit or offset is dropped from the query,
     * which leaves those choices to the server.
     */
    @GET("/p/api/v1/folder_view/getFileList")
    suspend fun getFolderFileList(
        @Query("folderPath") folderPath: String,
        @Query("orderBy") orderBy: Int?,
        @Query("desc") desc: Boolean?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): BaseResponse<PhotoDetail>

    @GET("/p/api/v1/map/preview/initCenter")
    suspend fun getMapPreviewInitCenter(): BaseResponse<TrimLatLng>

    /**
     * albumId and isCollect default to null, so callers may omit them; the query then carries only
     * limit, offset, start_time and end_time. getGalleryTimeline takes the same two optional
     * filters.
     */
    @GET("/p/api/v1/gallery/getList")
    suspend fun getGalleryList(
        @Query("limit") limit: String,
        @Query("offset") offset: String,
        @Query("start_time") startTime: String,
        @Query("end_time") endTime: String,
        @Query("album_id") albumId: Long? = null,
        @Query("is_collect") isCollect: Int? = null,
    ): BaseResponse<PhotoDetail>

    /**
     * The body is a map of Strings with no explicit content type. deleteTaskPanel uses the same
     * body shape.
     */
    @POST("/p/api/v1/task-panel/cancel")
    suspend fun cancelTaskPanel(@Body params: HashMap<String, String>): BaseResponse<Any>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/preview/update/geo")
    suspend fun updatePreviewGeo(@Body params: HashMap<String, Any>): BaseResponse<Any>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/gallery/addTo/album")
    suspend fun addGalleryToAlbum(@Body params: AddToAlbumRequest): BaseResponse<AddToAlbumResult>

    @GET("/p/api/v1/ai-base/setting")
    suspend fun getAiBaseSetting(): BaseResponse<AiBaseSetting>

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path rather than the host root. The two forms give the same URL only when the
     * base URL has no path beyond "/".
     */
    @GET("p/api/v1/app/version")
    suspend fun getAppVersion(): BaseResponse<HashMap<String, String>>

    /**
     * The reply maps each String key to a list of Strings.
     */
    @Headers("Content-type:application/json")
    @POST("/p/api/v1/backup/identifier/file_hash")
    suspend fun getBackupFileHashes(@Body params: HashMap<String, Any>): BaseResponse<HashMap<String, List<String>>>

    /**
     * Same path as getGalleryByIds: this variant POSTs a MagicPhotoDetailRequest body, while the
     * other sends the ids as one query String.
     */
    @Headers("Content-type:application/json")
    @POST("/p/api/v1/gallery/batchGetByIds")
    suspend fun batchGetGalleryByIds(@Body params: MagicPhotoDetailRequest): BaseResponse<PhotoDetail>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/recycle-bin/clean-all")
    suspend fun cleanRecycleBin(): BaseResponse<RecyclebinClearOrDeleteResult>

    @GET("/p/api/v1/gallery/batchGetByIds")
    suspend fun getGalleryByIds(@Query("ids") ids: String): BaseResponse<PhotoDetail>

    /**
     * Keyed by the taskId and taskType pair, the same pair getTaskPanelFailure takes. Returns one
     * nested TaskResult.TaskItem rather than the full list.
     */
    @GET("/p/api/v1/task-panel/detail")
    @Headers("Content-type:application/json")
    suspend fun getTaskPanelDetail(
        @Query("taskId") taskId: String,
        @Query("taskType") taskType: String
    ): BaseResponse<TaskResult.TaskItem>

    /**
     * Uses the same FaceInPersonRequest body as addFacesToPerson; only the path decides whether
     * faces are removed or added.
     */
    @Headers("Content-type:application/json")
    @POST("/p/api/v1/ai-person/removeFacesFromPerson")
    suspend fun removeFacesFromPerson(@Body params: FaceInPersonRequest): BaseResponse<Any>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/album/photo/remove")
    suspend fun removePhotosFromAlbum(@Body params: RemoveFromAlbumRequest): BaseResponse<Any>

    @POST("/p/api/v1/video/decode/quit")
    suspend fun quitVideoDecode(@Body params: HashMap<String, Any>): BaseResponse<HashMap<String, Any>>

    /**
     * Returns a Boolean payload, unlike most update calls here, which return Any.
     */
    @POST("/p/api/v1/preview/update/dateTime")
    suspend fun updatePreviewDateTime(@Body params: ModifyPicDataRequest): BaseResponse<Boolean>

    @GET("/p/api/v1/map/preview/mapBoundary")
    suspend fun getMapBoundary(): BaseResponse<LocationBound>

    /**
     * A GET that takes a nullable Long id, which is omitted from the query when it is null.
     */
    @GET("/p/api/v1/video/decode/info")
    suspend fun getVideoDecodeInfo(@Query("id") id: Long?): BaseResponse<VideoQualityBean>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/task-panel/clear-done")
    suspend fun clearDoneTaskPanel(): BaseResponse<Any>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/folder_view/upload/device_notice")
    suspend fun noticeFolderUpload(@Body params: DirUploadNoticeRequest): BaseResponse<UploadNoticeResult>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/album/condition/add")
    suspend fun addAlbumCondition(@Body params: AlbumAddConditionRequest): BaseResponse<Any>

    /**
     * Same path as getPhotoFolderList, but sends no parameters and decodes the reply as
     * AlbumInitResult instead of FolderListResult.
     */
    @GET("/p/api/v1/photo/folder/list")
    suspend fun getAlbumInitFolderList(): BaseResponse<AlbumInitResult>

    /**
     * The values in the reply map are nullable Strings, so callers must handle missing entries.
     */
    @GET("/p/api/v1/server/sys_info")
    suspend fun getServerSysInfo(): BaseResponse<HashMap<String, String?>>

    @POST("/p/api/v1/task-panel/delete")
    suspend fun deleteTaskPanel(@Body params: HashMap<String, String>): BaseResponse<Any>

    /**
     * A null id is omitted from the query. getSharedPersonDetail uses the same path with extra
     * share arguments.
     */
    @GET("/p/api/v1/ai-person/detail")
    suspend fun getPersonDetail(@Query("id") id: Int?): BaseResponse<PersonDetailResult>

    /** A person seen through a share: the share's id and the person id on the sharer's side go with it. */
    @GET("/p/api/v1/ai-person/detail")
    suspend fun getSharedPersonDetail(
        @Query("id") id: Int,
        @Query("shareId") shareId: Int,
        @Query("formalPersonId") formalPersonId: Int
    ): BaseResponse<PersonDetailResult>

    /**
     * The Kotlin name id is sent as faceId. A null value drops the parameter.
     */
    @GET("/p/api/v1/ai-person/searchSimilarFaces")
    @Headers("Content-type:application/json")
    suspend fun searchSimilarFaces(@Query("faceId") id: Long?): BaseResponse<SimilarFaceResult>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/ai-person/setVisibility")
    suspend fun setPersonVisibility(@Body params: VisiblePersonRequest): BaseResponse<Any>

    /**
     * Takes the same arguments as getNormalAlbumList but with no sort direction, and albumId is
     * always sent.
     */
    @GET("/p/api/v1/album/baby/getList")
    suspend fun getBabyAlbumList(
        @Query("limit") limit: String,
        @Query("offset") offset: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
        @Query("albumId") albumId: Long
    ): BaseResponse<PhotoDetail>

    @POST("/p/api/v1/photo/folder/new")
    suspend fun createPhotoFolder(@Body params: HashMap<String, String>): BaseResponse<Any>

    @GET("/p/api/v1/config/detail")
    suspend fun getConfigDetail(): BaseResponse<HashMap<String, Any>>

    /**
     * Unlike the other person-editing calls, which return Any, this one returns a
     * CreatePersonResult.
     */
    @Headers("Content-type:application/json")
    @POST("/p/api/v1/ai-person/separatePhotoFromPerson")
    suspend fun separatePhotoFromPerson(@Body params: RemoveCreatePersonRequest): BaseResponse<CreatePersonResult>

    @GET("/p/api/v1/explore/recent_timeline")
    suspend fun getRecentExploreTimeline(): BaseResponse<Timeline>

    /**
     * Same path as addBackupFolder, with the more detailed AddBackupFolderRequest as the body.
     */
    @POST("/p/api/v1/photo/folder/add")
    suspend fun addBackupFolderDetailed(@Body params: AddBackupFolderRequest): BaseResponse<Any>


    @GET("/p/api/v1/photo/folder/defaultInit")
    suspend fun getDefaultPhotoFolderInit(): BaseResponse<DefaultInitResult>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/repeat-photo/exclude")
    suspend fun excludeRepeatPhoto(@Body params: HashMap<String, Any>): BaseResponse<Any>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/album/create")
    suspend fun createAlbum(@Body params: CreateAlbumRequest): BaseResponse<CreateAlbumResult>

    /**
     * The Kotlin name shooting is sent as the keyword parameter.
     */
    @GET("/p/api/v1/search/suggest/filter")
    suspend fun getSearchSuggestFilter(@Query("keyword") shooting: String): BaseResponse<SuggestFilterResult>

    /**
     * pageIndex is sent as offset and pageLimitCount as limit. Sort names use the snake_case
     * sort_by and sort_direction, and a null album id drops album_id from the query.
     */
    @GET("/p/api/v1/album/photos")
    suspend fun getAlbumPhotos(
        @Query("sort_by") sortBy: String,
        @Query("sort_direction") direction: String,
        @Query("album_id") id: Long?,
        @Query("offset") pageIndex: Int?,
        @Query("limit") pageLimitCount: Int?
    ): BaseResponse<AlbumPicturesResult>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/ai-person/rename")
    suspend fun renamePerson(@Body params: PersonRenameRequest): BaseResponse<Any>

    /**
     * Each entry of the headers map is added to this request only, alongside the static JSON
     * content type.
     */
    @GET("/p/api/v1/photo/support/list")
    @Headers("Content-type:application/json")
    suspend fun getNasSupportFormats(@HeaderMap headers: Map<String, String>): BaseResponse<NasSupportFormat>

    @GET("/p/api/v1/gallery/getOne")
    suspend fun getGalleryOne(@Query("id") id: Long?): BaseResponse<PhotoDetail.PhotoInfo>

    @GET("/p/api/v1/preview/tag/list")
    suspend fun getPreviewTags(): BaseResponse<PicTagResult>

    @POST("/p/api/v1/config/update")
    suspend fun updateConfig(@Body params: ConfigUpdate): BaseResponse<Any>

    /**
     * Both filters default to null and are then left out of the query, so a bare call asks for the
     * unfiltered gallery timeline.
     */
    @GET("/p/api/v1/gallery/timeline")
    suspend fun getGalleryTimeline(
        @Query("album_id") albumId: Long? = null,
        @Query("is_collect") isCollect: Int? = null,
    ): BaseResponse<Timeline>

    /**
     * Takes the same ordering arguments as getFolderFileList but no paging, and returns folders
     * rather than files.
     */
    @GET("/p/api/v1/folder_view/getFolderList")
    suspend fun getFolderList(
        @Query("folderPath") folderPath: String,
        @Query("orderBy") orderBy: Int?,
        @Query("desc") desc: Boolean?
    ): BaseResponse<FolderListResult>

    /**
     * The Kotlin name shooting is sent as show_shooting_information, as a String rather than a
     * Boolean.
     */
    @GET("/p/api/v1/search/filterlist")
    suspend fun getSearchFilterList(@Query("show_shooting_information") shooting: String): BaseResponse<FilterResult>

    @POST("/p/api/v1/preview/tag/addForPhoto")
    suspend fun addPhotoTags(@Body params: AddPicTagsRequest): BaseResponse<Boolean>

    /**
     * Takes the same bounding box and optional lonVert as getMapTimeline, but returns points as a
     * MapViewPhotoResult instead of a timeline.
     */
    @GET("/p/api/v1/map/previewAllPoint")
    suspend fun getMapPreviewAllPoints(
        @Query("west") west: String,
        @Query("south") south: String,
        @Query("east") east: String,
        @Query("north") north: String,
        @Query("lonVert") lonVert: Int?
    ): BaseResponse<MapViewPhotoResult>

    @GET("/p/api/v1/magic-search/prompt")
    suspend fun getMagicPrompt(): BaseResponse<MagicPromptResult>

    /**
     * Sends only the person id. getSharedPersonLibraryTimeline adds the share arguments that
     * getSharedPersonDetail also uses.
     */
    @GET("/p/api/v1/ai-person/photoLibrary/timeLine")
    suspend fun getPersonLibraryTimeline(@Query("id") id: Int): BaseResponse<Timeline>

    @GET("/p/api/v1/ai-person/photoLibrary/timeLine")
    suspend fun getSharedPersonLibraryTimeline(
        @Query("id") id: Int,
        @Query("shareId") shareId: Int,
        @Query("formalPersonId") formalPersonId: Int
    ): BaseResponse<Timeline>

    /**
     * Both parameters are nullable and are dropped from the query when null, so a call with two
     * nulls sends no parameters at all.
     */
    @GET("/p/api/v1/photo/folder/list")
    suspend fun getPhotoFolderList(
        @Query("orderBy") orderBy: Int?,
        @Query("desc") desc: Boolean?
    ): BaseResponse<FolderListResult>

    @POST("/p/api/v1/file/delete")
    suspend fun deleteFiles(@Body params: DirViewDeleteRequest): BaseResponse<Any>

    /**
     * Posts the same Ids shape that getThumbnailStatus uses to read the state back.
     */
    @POST("/p/api/v1/thumbnail/refresh")
    suspend fun refreshThumbnails(@Body params: Ids): BaseResponse<Any>

    @GET("/p/api/v1/album/item")
    suspend fun getAlbumItem(@Query("album_id") id: Long?): BaseResponse<AlbumDetailResult>

    /**
     * Offset and limit are nullable while the sort names are always sent. getAlbumGrantsToMe takes
     * the same arguments plus a grant String.
     */
    @GET("/p/api/v1/album_grant/list_mine")
    suspend fun getMyAlbumGrants(
        @Query("offset") page: Int?,
        @Query("limit") limit: Int?,
        @Query("sort_by") sortBy: String,
        @Query("sort_direction") direction: String
    ): BaseResponse<AlbumResult>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/album/update/name")
    suspend fun renameAlbum(@Body params: RenameAlbumRequest): BaseResponse<Any>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/preview/collect/cancel")
    suspend fun cancelPreviewCollect(@Body params: Ids): BaseResponse<Any>

    /**
     * Sort names here are camelCase, unlike the snake_case sort_by and sort_direction used by
     * getAlbumList and getAlbumPhotos.
     */
    @GET("/p/api/v1/album/normal/timeline")
    suspend fun getNormalAlbumTimeline(
        @Query("albumId") albumId: Long,
        @Query("sortDirection") sortDirection: String,
        @Query("sortBy") sortBy: String
    ): BaseResponse<Timeline>

    /**
     * limit is an Int but offset is a String, so the two paging values are formatted differently
     * by the caller. All six parameters are always sent.
     */
    @GET("/p/api/v1/ai-person/photoLibrary/list")
    suspend fun getPersonLibraryPhotos(
        @Query("personId") personId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
        @Query("orderBy") orderBy: String,
    ): BaseResponse<PhotoDetail>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/ai-person/addFacesToPerson")
    suspend fun addFacesToPerson(@Body params: FaceInPersonRequest): BaseResponse<Any>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/preview/describe")
    suspend fun describePreview(@Body params: DescRequest): BaseResponse<Any>

    @GET("/p/api/v1/server/folder_manage")
    suspend fun getServerFolderManage(): BaseResponse<FolderManagerListResult>

    /**
     * Creates a tag and returns it as an AddTagResult. Attaching tags to photos is a separate
     * call, addPhotoTags.
     */
    @POST("/p/api/v1/preview/tag/add")
    suspend fun addPreviewTag(@Body params: AddTagRequest): BaseResponse<AddTagResult>

    /**
     * folderPath is always sent. The reply is an untyped map, so callers read its keys by name.
     */
    @GET("/p/api/v1/folder_view/checkFolderAccess")
    suspend fun checkFolderAccess(@Query("folderPath") folderPath: String): BaseResponse<HashMap<String, Any>>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/gallery/batchGetByHash")
    suspend fun batchGetGalleryByHash(@Body params: BatchGetPhotosByHashRequest): BaseResponse<BatchGetPhotosByHashResult>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/album/update/poster")
    suspend fun updateAlbumPoster(@Body params: PosterRequest): BaseResponse<Any>

    /**
     * Keyed like getTaskPanelDetail but returns a TaskFailResult.
     */
    @GET("/p/api/v1/task-panel/fail")
    @Headers("Content-type:application/json")
    suspend fun getTaskPanelFailure(
        @Query("taskId") taskId: String,
        @Query("taskType") taskType: String
    ): BaseResponse<TaskFailResult>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/ai-person/transferPhotosFromPerson")
    suspend fun transferPhotosFromPerson(@Body params: TransformPhotosToPersonRequest): BaseResponse<Any>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/ai-person/removePhotosFromPerson")
    suspend fun removePhotosFromPerson(@Body params: RemoveFromPersonRequest): BaseResponse<Any>

    /**
     * Has no explicit JSON content type and returns Any, unlike retryTaskPanelItem.
     */
    @POST("/p/api/v1/task-panel/retry")
    suspend fun retryTaskPanel(@Body params: HashMap<String, Any?>): BaseResponse<Any>

    @POST("/p/api/v1/file/rename")
    suspend fun renameFile(@Body params: RenameRequest): BaseResponse<RenameResult>

    /**
     * name is non-null and is always sent. Results come back as a PersonResult list, the same type
     * that getPersonList returns.
     */
    @GET("/p/api/v1/ai-person/personByName")
    suspend fun getPersonByName(@Query("name") name: String): BaseResponse<PersonResult>

    @POST("/p/api/v1/thumbnail/status")
    suspend fun getThumbnailStatus(@Body params: Ids): BaseResponse<ThumbnailStatusResult>

    /**
     * The reply payload is a map of Strings rather than a typed result.
     */
    @Headers("Content-type:application/json")
    @POST("/p/api/v1/ai-person/create")
    suspend fun createPerson(@Body params: CreateNewPersonRequest): BaseResponse<HashMap<String, String>>

    /**
     * The Kotlin name page is sent as offset. A null page or limit is omitted from the query.
     */
    @GET("/p/api/v1/explore/tags")
    suspend fun getExploreTags(
        @Query("offset") page: Int?,
        @Query("limit") limit: Int?
    ): BaseResponse<TagResult>

    /**
     * The reply maps String keys to Int counts.
     */
    @Headers("Content-type:application/json")
    @POST("/p/api/v1/repeat-photo/merge")
    suspend fun mergeRepeatPhotos(@Body params: HashMap<String, Any>): BaseResponse<HashMap<String, Int>>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/magic-search/do")
    suspend fun doMagicSearch(@Body params: MagicRequest): BaseResponse<MagicSearchResult>

    /**
     * A null id drops the id parameter. The result reuses AlbumResult, the type of the album list
     * calls.
     */
    @GET("/p/api/v1/album/photo/belong")
    suspend fun getAlbumsContainingPhoto(@Query("id") id: Long?): BaseResponse<AlbumResult>

    /**
     * Both device fields are non-null and always sent.
     */
    @GET("/p/api/v2/photo/upload/path")
    suspend fun getUploadPathV2(
        @Query("device_id") deviceId: String,
        @Query("device_name") deviceName: String
    ): BaseResponse<UploadPathResult_v2>

    @GET("/p/api/v1/album_grant/list_to_me")
    suspend fun getAlbumGrantsToMe(
        @Query("offset") page: Int?,
        @Query("limit") limit: Int?,
        @Query("sort_by") sortBy: String,
        @Query("sort_direction") direction: String,
        @Query("grant") grant: String
    ): BaseResponse<AlbumResult>

    @GET("/p/api/v1/magic-search/category-prompt")
    suspend fun getCategoryPrompt(@Query("keyword") keyword: String): BaseResponse<PromptResult>

    /**
     * offset is nullable and omitted when null, while size is always sent.
     */
    @GET("/p/api/v1/repeat-photo/list")
    @Headers("Content-type:application/json")
    suspend fun getRepeatPhotoList(
        @Query("offset") offset: Int?,
        @Query("size") size: Int
    ): BaseResponse<RepeatSimilarPhotoResult>

    /**
     * Returns the same RecyclebinClearOrDeleteResult as cleanRecycleBin, which empties the whole
     * bin rather than the given ids.
     */
    @Headers("Content-type:application/json")
    @POST("/p/api/v1/recycle-bin/delete")
    suspend fun deleteFromRecycleBin(@Body params: Ids): BaseResponse<RecyclebinClearOrDeleteResult>

    /**
     * Decodes into AiStatusResult, the same type as the smart-recommendation status calls.
     */
    @GET("/p/api/v1/ai-face/status")
    suspend fun getAiFaceStatus(): BaseResponse<AiStatusResult>

    /**
     * Takes the map bounding box plus a time range and paging, all as Strings, with no lonVert
     * parameter, unlike the other two box queries.
     */
    @GET("/p/api/v1/map/photoList")
    suspend fun getMapPhotoList(
        @Query("west") west: String,
        @Query("south") south: String,
        @Query("east") east: String,
        @Query("north") north: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
        @Query("limit") limit: String,
        @Query("offset") offset: String
    ): BaseResponse<PhotoDetail>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/repeat-photo/check")
    suspend fun checkRepeatPhoto(@Body params: HashMap<String, Any>): BaseResponse<Any>

    /**
     * Posts an Ids body to the gallery path, while addToRecycleBin and deleteFromRecycleBin post
     * the same shape to recycle-bin paths.
     */
    @Headers("Content-type:application/json")
    @POST("/p/api/v1/gallery/delete")
    suspend fun deleteGallery(@Body params: Ids): BaseResponse<Any>

    @Headers("Content-type:application/json")
    @POST("/p/api/v1/album/delete")
    suspend fun deleteAlbum(@Body params: DeleteAlbumRequest): BaseResponse<Any>

    @GET("/p/api/v1/sys_config/time_zone/support")
    suspend fun getTimeZoneSupport(): BaseResponse<TimeZoneListResult>
}
