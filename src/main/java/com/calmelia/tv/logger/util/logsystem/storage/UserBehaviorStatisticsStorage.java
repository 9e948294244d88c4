/*
 * Storage for user behavior statistics records. The base Storage class caches stored items and,
 * once their count reaches the limit, writes them as JSON to files ending in ".ub".
 */
package com.calmelia.tv.logger.util.logsystem.storage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calmelia.tv.logger.util.logsystem.bean.LogItem;
import com.calmelia.tv.logger.util.logsystem.bean.UserBehaviorStatisticsItem;

import java.io.File;
import java.io.FileReader;
import java.util.List;

/**
 * Storage for user behavior statistics logs.
 */
public class UserBehaviorStatisticsStorage extends Storage {

  /**
   * @param maxCacheCount
   */
  public UserBehaviorStatisticsStorage(int maxCacheCount) {
    super(maxCacheCount);
  }

  @Override
  public String getFileSuffix() {
    return USER_BEHAVIOR_FILE_SUFFIX;
  }

  @Override
  public List<LogItem> readLogItemsFromFile(File file) throws Exception {
    List<LogItem> ret = null;
    Gson gson = new Gson();
    FileReader fileReader = null;
    try {
      fileReader = new FileReader(file);
      ret =
          gson.fromJson(fileReader,
              new TypeToken<List<UserBehaviorStatisticsItem>>() {}.getType());
    } catch (Exception e) {
      // unreadable file yields null
    } finally {
      if (fileReader != null) {
        fileReader.close();
      }
    }
    return ret;
  }

}
