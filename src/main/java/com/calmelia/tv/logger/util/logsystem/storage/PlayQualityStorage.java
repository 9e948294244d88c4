/*
 * Storage for play quality records. The base Storage class caches stored items and, once their
 * count reaches the limit, writes them as JSON to a file named from epoch millis plus the ".pq"
 * suffix returned here.
 */
package com.calmelia.tv.logger.util.logsystem.storage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calmelia.tv.logger.util.logsystem.bean.LogItem;
import com.calmelia.tv.logger.util.logsystem.bean.PlayQualityLogItem;

import java.io.File;
import java.io.FileReader;
import java.util.List;

/**
 * Storage for play quality logs.
 */
public class PlayQualityStorage extends Storage {

  /**
   * @param maxCacheCount
   */
  public PlayQualityStorage(int maxCacheCount) {
    super(maxCacheCount);
  }

  @Override
  public String getFileSuffix() {
    return PLAY_QUALITY_FILE_SUFFIX;
  }

  @Override
  public List<LogItem> readLogItemsFromFile(File file) throws Exception {
    Gson gson = new Gson();
    FileReader fileReader = new FileReader(file);
    List<LogItem> items;
    try {
      items = gson.fromJson(fileReader,
          new TypeToken<List<PlayQualityLogItem>>() {}.getType());
    } finally {
      fileReader.close();
    }
    return items;
  }

}
