package com.calmelia.tv.logger.util.logsystem.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.logger.util.logsystem.bean.LogItem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Vector;

/**
 * 存储各种Log
 */
public abstract class Storage {
  /**
   * Each subclass returns one of these suffixes, so saved files of each log kind can be told apart
   * by name.
   */
  protected static final String VIDEO_PLAY_FILE_SUFFIX = ".vp";
  protected static final String USER_BEHAVIOR_FILE_SUFFIX = ".ub";
  protected static final String PLAY_QUALITY_FILE_SUFFIX = ".pq";
  protected static final String USER_ACTION_FILE_SUFFIX = ".ua";

  /** The log tag. */
  private static final String TAG = "Storage";

  /** The max cache count, if bigger than it, then cache to file */
  protected int mMaxCacheCount = 0;

  /** The base dir for saving file */
  protected String mBaseDir;

  /** The cache log items */
  protected Vector<LogItem> mItems = new Vector<LogItem>();

  /** Called after the log saved. */
  private OnLogSavedListener mOnLogSavedListener;

  /** Called after the fail log saved. */
  private OnFailLogSavedListener mOnFailLogSavedListener;

  /**
   * The Interface OnLogSavedListener.
   */
  public interface OnLogSavedListener {

    /**
     * On saved.
     */
    public void onSaved();
  }

  /**
   * The listener interface for receiving onFailLogSaved events.
   */
  public interface OnFailLogSavedListener {

    /**
     * On fail log saved.
     */
    public void onFailLogSaved();
  }

  /**
   * The listener interface for receiving onSaveResult events.
   */
  private interface OnSaveResultListener {

    /**
     * On save.
     *
     * @param saveResult the save result
     */
    public void onSave(boolean saveResult);
  }

  /**
   * Instantiates a new storage.
   *
   * @param maxCacheCount the max cache count
   */
  public Storage(int maxCacheCount) {
    mMaxCacheCount = maxCacheCount;
  }

  /**
   * set the dir for saving file
   *
   * @param baseDir the new base dir
   */
  public void setBaseDir(String baseDir) {
    mBaseDir = baseDir;
  }

  /**
   * Store LogItem
   *
   * @param item the item
   */
  public synchronized void store(LogItem item) {
    // Items are buffered until the count reaches mMaxCacheCount. With a maximum of 20, the 20th
    // store writes all 20 to one file. With 0 or 1, every store writes a file.
    mItems.add(item);
    if (mItems.size() >= mMaxCacheCount) {
      flushCacheToFile();
    }
  }

  /**
   * Generate save file
   *
   * @return the file
   * @throws Exception the exception
   */
  File generateSaveFile() throws Exception {
    // File name is the current epoch millis plus the suffix, such as "<millis>.vp". If that name is
    // already taken, the number is raised by one until a free name is found.
    // Returns null if the file cannot be created and throws if the directory cannot be made.
    File file = new File(mBaseDir);
    if (!makesureMakeDir(file)) {
      throw new RuntimeException("Parent dir isnot exist");
    }
    String suffix = getFileSuffix();
    long stamp = System.currentTimeMillis();
    File retFile = new File(mBaseDir + File.separator
        + stamp + suffix);
    while (retFile.exists()) {
      stamp++;
      retFile = new File(mBaseDir + File.separator + stamp + suffix);
    }
    if (!retFile.exists()) {
      boolean isMake = makesureCreateFile(retFile);
      if (!isMake) {
        retFile = null;
      }
    }
    return retFile;
  }

  public abstract String getFileSuffix();

  public abstract List<LogItem> readLogItemsFromFile(File file)
      throws Exception;

  /**
   * cache to file
   */
  private void flushCacheToFile() {
    // Copy, then clear, so the cache is empty before writing. Copied items are dropped even if the
    // file cannot be created or written.
    List<LogItem> items = new Vector<LogItem>();
    items.addAll(mItems);
    mItems.clear();

    String content = convertToJson(items);
    if (!TextUtils.isEmpty(content)) {
      File file = null;
      try {
        file = generateSaveFile();
      } catch (Exception e) {
        LogManager.e(TAG, "can not generate save file");
      }
      if (file != null) {
        saveToFile(content, file, new OnSaveResultListener() {
          @Override
          public void onSave(boolean saveResult) {
            // Fires only after a successful write.
            if (mOnLogSavedListener != null && saveResult) {
              mOnLogSavedListener.onSaved();
            }
          }
        });
      }
    }
  }

  /**
   * Save log items to file.
   *
   * @param items the log items
   * @param file the file
   * @throws Exception the exception
   */
  public void saveLogItemsToFile(List<LogItem> items, File file)
      throws Exception {
    // Writes directly without touching the cache. On success it notifies mOnFailLogSavedListener,
    // not mOnLogSavedListener.
    String content = convertToJson(items);
    saveToFile(content, file, new OnSaveResultListener() {
      @Override
      public void onSave(boolean saveResult) {
        if (mOnFailLogSavedListener != null && saveResult) {
          mOnFailLogSavedListener.onFailLogSaved();
        }
      }
    });
  }

  /**
   * Convert log items to json
   *
   * @param items the items
   * @return the string
   */
  private String convertToJson(List<LogItem> items) {
    Gson gson = new Gson();
    String ret = gson.toJson(items);
    LogManager.d(TAG, "ret:" + ret);
    return ret;
  }

  /**
   * Save to file.
   *
   * @param content the content
   * @param file the file
   * @param listener the listener
   */
  private void saveToFile(String content, File file,
      OnSaveResultListener listener) {

    LogManager.d("saveLog, content:" + content);
    LogManager.d("saveLog, file:" + file.getAbsolutePath());

    boolean isSucc = true;
    BufferedWriter bufferWriter = null;
    try {
      makesureCreateFile(file);
      // FileOutputStream truncates an existing file, so the new content replaces the old.
      bufferWriter = new BufferedWriter(new OutputStreamWriter(
          new FileOutputStream(file)));
      bufferWriter.write(content);
    } catch (Exception e) {
      LogManager.e(TAG, e.toString());
      isSucc = false;
    } finally {
      try {
        if (bufferWriter != null) {
          bufferWriter.close();
        }
        // A failed write deletes the file, so no partial JSON is left to be read back.
        if (!isSucc) {
          file.delete();
        }
      } catch (IOException e) {
        e.printStackTrace();
        isSucc = false;
        file.delete();
      }
    }
    if (listener != null) {
      // The listener runs synchronously on the calling thread, after the writer is closed.
      listener.onSave(isSucc);
    }

  }

  /**
   * Makesure exist dir.
   *
   * @param dirFile the dir file
   * @return true, if successful
   */
  public boolean makesureMakeDir(File dirFile) {
    if (dirFile == null) {
      return false;
    }
    if (dirFile.exists() && dirFile.isDirectory())
      return true;
    // An existing directory returns true. A path taken by a plain file returns false because
    // mkdirs fails.
    return dirFile.mkdirs();
  }

  /**
   * Makesure create file.
   *
   * @param file the file
   * @return true, if successful
   * @throws IOException Signals that an I/O exception has occurred.
   */
  public boolean makesureCreateFile(File file) throws IOException {
    if (file == null) {
      return false;
    }
    if (file.exists()) {
      return true;
    }
    // Parent creation is best effort and its result is ignored. createNewFile throws IOException
    // if the parent is still missing.
    File dir = file.getParentFile();
    if (dir != null) {
      if (!dir.exists()) {
        dir.mkdirs();
      }
    }
    return file.createNewFile();
  }

  /**
   * Sets the on saved listener.
   *
   * @param onLogSavedListener the new on saved listener
   */
  public void setOnLogSavedListener(OnLogSavedListener onLogSavedListener) {
    this.mOnLogSavedListener = onLogSavedListener;
  }

  /**
   * Sets the on fail log saved listener.
   *
   * @param onFailLogSavedListener the new on fail log saved listener
   */
  public void setOnFailLogSavedListener(
      OnFailLogSavedListener onFailLogSavedListener) {
    this.mOnFailLogSavedListener = onFailLogSavedListener;
  }

}
