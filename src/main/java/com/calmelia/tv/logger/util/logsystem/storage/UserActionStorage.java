/*
 * Storage for user action records. The base Storage class caches stored items and, once their
 * count reaches the limit, writes them as JSON to a file named from epoch millis plus the ".ua"
 * suffix returned below.
 */
package com.calmelia.tv.logger.util.logsystem.storage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calmelia.tv.logger.util.logsystem.bean.LogItem;
import com.calmelia.tv.logger.util.logsystem.bean.UserActionLogItem;

import java.io.File;
import java.io.FileReader;
import java.util.List;

/**
 * Storage for user action logs.
 */
public class UserActionStorage extends Storage {
  /**
   * @param maxCacheCount
   */
  public UserActionStorage(int maxCacheCount) {
    super(maxCacheCount);
  }

  @Override
  public List<LogItem> readLogItemsFromFile(File file) throws Exception {
    Gson gson = new Gson();
    FileReader fileReader = new FileReader(file);
    List<LogItem> items;
    try {
      items = gson.fromJson(fileReader,
          new TypeToken<List<UserActionLogItem>>() {}.getType());
    } finally {
      fileReader.close();
    }
    return items;
  }

  @Override
  public String getFileSuffix() {
    return USER_ACTION_FILE_SUFFIX;
  }
}
