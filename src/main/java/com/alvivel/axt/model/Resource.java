/*
 * Describes an uploaded image, voice clip or icon, stored by ORMLite in AXTResource and read by
 * Gson. It holds server URLs keyed by size in files, extra values in meta, a fan count and a local
 * file path. Static helpers copy a file into the app data folder and record it through
 * ResourceManager, cache a downloaded file under its URL and find it again, and turn raw maps into
 * Resource objects. Instance methods pick a URL by preferred size, fill meta lazily, and keep the
 * fan flag in step with the count.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.utils.AxtUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;

@RouteInfo(path = "upload")
@HostRootKey(collectionRootKey = "resources", rootKey = "resource")
@DatabaseTable(tableName = "AXTResource")
public class Resource extends BaseModel<String> implements Serializable {
  public static final Logger LOGGER = LoggerFactory.getLogger(Resource.class);
  public static final String mock = "mock";
  private static final long serialVersionUID = -1;
  private static final String KEY_180X180 = "180x180";
  private static final String KEY_120X120 = "120x120";
  private static final String KEY_60X60 = "60x60";
  private static final String KEY_ORIGIN = "origin";
  private static final String KEY_AUDTIO_DURATION = "audioDuration";
  public static final String FIELD_FANS_AMOUNTS = "fans_amounts";
  public static final String FIELD_SOURCE_TYPE = "source_type";
  public static final String FIELD_PATH_INFO = "path_info";
  public static final String FIELD_META = "meta";
  public static final String FIELD_FILES = "files";
  public static final String META_FILESIZE = "filesize";
  public static final String ICON_SIZE_120X120 = "120x120";
  /**
   * Holds the same text as KEY_ORIGIN, so both keys read the same entry of files.
   */
  public static final String KEY_FILES = "origin";

  @SerializedName("source_type")
  @DatabaseField(columnName = FIELD_SOURCE_TYPE, dataType = DataType.STRING)
  private String sourceType;

  @SerializedName("path_info")
  @DatabaseField(columnName = FIELD_PATH_INFO, dataType = DataType.STRING)
  private String pathInfo;

  @SerializedName("fans_amounts")
  @DatabaseField(columnName = FIELD_FANS_AMOUNTS, dataType = DataType.INTEGER)
  private int fansAmounts;

  @SerializedName("files")
  @DatabaseField(columnName = FIELD_FILES, persisterClass = AnyJsonType.class)
  private Map<String, String> files;

  @DatabaseField(columnName = FIELD_META, persisterClass = AnyJsonType.class)
  private HashMap<String, String> meta;

  private int resId;

  private interface ResourceType {
    String IMAGE = "UploadImage";
    String ADUIO = "UploadVoice";
    String ICON = "UploadIcon";
  }

  /**
   * Does nothing unless the resource has a non-empty id and file is an existing regular file. The
   * copy goes to a folder named by the first two characters of the id: id ab12cd lands at <app
   * data>/ab/ab12cd, and a one-character id names its own folder. The source is deleted after the
   * copy, then pathInfo points at the copy and the record is created or updated.
   */
  public static void saveAXTResourceWithFile(Resource resource, File file) {
    if (resource == null
        || Validator.isEmpty(resource.getId())
        || file == null
        || !file.isFile()
        || !file.exists()) {
      return;
    }
    String id = resource.getId();
    String saveFolderName = id.length() < 2 ? resource.getId() : resource.getId().substring(0, 2);

    String saveFolderPath =
        CommonApplication.getAppDataPath() + File.separator + saveFolderName;
    String fileSavePath = saveFolderPath + File.separator + id;
    IOUtil.makedirs(saveFolderPath);
    IOUtil.copyFile(file.getAbsolutePath(), fileSavePath);
    file.delete();
    resource.setPathInfo(fileSavePath);
    ResourceManager.getInstance().createOrUpdate(resource);
  }

  /**
   * Unlike saveAXTResourceWithFile, this leaves the file in place. The new record gets a random id
   * and a files map holding only the URL under origin, which is the shape getCachedFilePath
   * queries for.
   */
  public static void saveCachedFile(String url, File file) {
    if (file == null || !file.isFile() || !file.exists()) {
      return;
    }
    Map<String, String> map = new HashMap<>();
    map.put(KEY_FILES, url);

    Resource resource = new Resource();
    resource.setFiles(map);
    resource.setId(AxtUtil.getRandomUUID());
    resource.setPathInfo(file.getAbsolutePath());
    ResourceManager.getInstance().createOrUpdate(resource);
  }

  /**
   * Returns null when no record has a files column equal to a map holding just this URL under
   * origin.
   */
  public static String getCachedFilePath(String url) {
    Map<String, String> map = new HashMap<>();
    map.put(KEY_FILES, url);
    Resource resource =
        ResourceManager.getInstance().queryFirstEq(Resource.FIELD_FILES, map) != null
            ? ResourceManager.getInstance().queryFirstEq(Resource.FIELD_FILES, map)
            : null;
    if (resource != null) {
      return resource.getPathInfo();
    }
    return null;
  }

  /**
   * Each map is written to JSON and read back as a Resource, so its keys must match the
   * SerializedName keys, such as source_type and files.
   */
  public static List<Resource> mapToResourse(List<? extends Map<?, ?>> objects) {
    List<Resource> resources = new ArrayList<Resource>();
    for (Map<?, ?> obj : objects) {
      String resouceJson = new Gson().toJson(obj);
      resources.add(new Gson().fromJson(resouceJson, Resource.class));
    }
    return resources;
  }

  /**
   * Keys resources by id; when two share an id, the later one in the list wins.
   */
  public static Map<String, Resource> getResourceMap(List<Resource> resources) {
    Map<String, Resource> resourceMap = new HashMap<>();
    for (Resource resourceItem : resources) {
      resourceMap.put(resourceItem.getId(), resourceItem);
    }
    return resourceMap;
  }

  /**
   * getPhoto120x120 already falls back through 180x180, 60x60 and origin. This method also returns
   * the origin URL when the chosen value is present but empty.
   */
  public String getPhotoThumbPrefer() {
    String thumb120x120 = getPhoto120x120();
    String thumbOrign = getPhotoOrigin();
    return Validator.isEmpty(thumb120x120) ? thumbOrign : thumb120x120;
  }

  public boolean isFan() {
    return isFans;
  }

  /**
   * Whether the fan state or count of a resource differs between two copies of it.
   */
  public static boolean isModify(Resource old, Resource now) {
    return old.isFans != now.isFans || old.fansAmounts != now.fansAmounts;
  }

  public int getFansCount() {
    return fansAmounts;
  }

  /**
   * Adds one to the count when the flag is off and removes one when it is on, then sets the flag
   * from the count alone: off at zero, on otherwise. For example, flag on with count 3 gives count
   * 2 and the flag stays on; flag off with count 0 gives count 1 and turns the flag on.
   */
  public void fan() {
    if (isFans) {
      fansAmounts--;
    } else {
      fansAmounts++;
    }
    updateIsFansFlag();
  }

  private void updateIsFansFlag() {
    if (fansAmounts == 0) {
      isFans = false;
    } else {
      isFans = true;
    }
  }

  public boolean isFans = false;

  @Override
  public String getId() {
    return id;
  }

  @DatabaseField(dataType = DataType.STRING, id = true)
  private String id = UUID.randomUUID().toString() + mock;

  public void setId(String id) {
    this.id = id;
  }

  public String getPhotoOrigin() {
    return files.get(KEY_ORIGIN);
  }

  public String getPhotoOfOriginKey() {
    if (files == null) {
      return null;
    }
    return files.get(KEY_FILES);
  }

  public String getMinPhoto() {
    return getPhoto(KEY_60X60, KEY_120X120, KEY_180X180);
  }

  public String getPhoto120x120() {
    return getPhoto(KEY_120X120, KEY_180X180, KEY_60X60);
  }

  public String getMinPhotoAvatar() {
    return getPhoto(KEY_60X60, KEY_120X120, KEY_ORIGIN);
  }

  public String getMaxPhoto() {
    return getPhoto(KEY_180X180, KEY_120X120, KEY_60X60);
  }

  /**
   * Returns the value of the first key present in files, even if that value is empty, and falls
   * back to the origin entry when none of the keys is present. For example, getMaxPhoto on files
   * holding only 60x60 and origin returns the 60x60 URL.
   */
  private String getPhoto(String... filesKeys) {
    if (files == null) {
      return null;
    }
    for (String key : filesKeys) {
      if (files.containsKey(key)) {
        return files.get(key);
      }
    }
    return getPhotoOfOriginKey();
  }

  public boolean isImage() {
    return sourceType.equals(ResourceType.IMAGE);
  }

  public boolean isAduio() {
    return sourceType.equals(ResourceType.ADUIO);
  }

  public boolean isIcon() {
    return sourceType.equals(ResourceType.ICON);
  }

  public boolean canSave = true;

  public boolean isLocal() {
    return !isServerExist();
  }

  /**
   * Creates the map on the first call. If no filesize entry exists yet and pathInfo is set, it
   * stores that file's length in bytes as text; java.io.File reports 0 for a path that does not
   * exist.
   */
  public Map<String, String> getMeta() {
    if (meta == null) {
      meta = new HashMap<String, String>();
    }
    setFileSizeMeta();
    return meta;
  }

  public void setMeta(HashMap<String, String> meta) {
    this.meta = meta;
  }

  private void setFileSizeMeta() {
    if (!meta.containsKey(META_FILESIZE) && pathInfo != null) {
      File file = new File(pathInfo);
      meta.put(META_FILESIZE, Long.toString(file.length()));
    }
  }

  /**
   * Returns 0 for a non-audio resource or when meta holds no duration. A stored value that is not
   * an integer makes parseInt throw NumberFormatException.
   */
  public int getAudioDuration() {
    if (isAduio() && meta.containsKey(KEY_AUDTIO_DURATION)) {
      return Integer.parseInt(meta.get(KEY_AUDTIO_DURATION));
    }
    return 0;
  }

  /**
   * Checks the given resource, not this one: it needs a non-empty id and an audio duration in its
   * meta.
   */
  public boolean isResourceLegal(Resource resource) {
    boolean isResourceIllegal =
        resource == null || Validator.isEmpty(resource.getId());
    boolean isResourceMetaIllegal =
        resource == null
            || resource.getModelMeta() == null
            || resource.getModelMeta().get(KEY_AUDTIO_DURATION) == null;
    if (isResourceIllegal || isResourceMetaIllegal) {
      return false;
    }
    return true;
  }

  /**
   * The audio length in seconds as stored in meta, or null when meta holds none.
   */
  public String getAudioLength() {
    return meta == null ? null : meta.get(KEY_AUDTIO_DURATION);
  }

  public String getSourceType() {
    return sourceType;
  }

  public void setSourceType(String sourceType) {
    this.sourceType = sourceType;
  }

  public String getPathInfo() {
    return pathInfo;
  }

  public void setPathInfo(String pathInfo) {
    this.pathInfo = pathInfo;
  }

  public Map<String, String> getFiles() {
    return files;
  }

  public void setFiles(Map<String, String> files) {
    this.files = files;
  }

  public int getFansAmounts() {
    return fansAmounts;
  }

  public void setFansAmounts(int fansAmounts) {
    this.fansAmounts = fansAmounts;
  }

  public Map<String, String> getModelMeta() {
    return meta;
  }

  public int getResId() {
    return resId;
  }

  public void setResId(int resId) {
    this.resId = resId;
  }

  /**
   * Turns this object into a local voice clip. A fresh plain UUID replaces the id, and the given
   * map becomes meta, so it should carry the audioDuration entry that getAudioDuration and
   * isResourceLegal read.
   */
  public void setLocalResourceInfo(File voiceFile, HashMap<String, String> audioMeta) {
    setId(UUID.randomUUID().toString());
    setMeta(audioMeta);
    setSourceType(ResourceType.ADUIO);
    setPathInfo(voiceFile.getAbsolutePath());
  }
}
