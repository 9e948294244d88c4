/*
 * Shows paged search results for a keyword and turns taps on them into detail screens or pushes to
 * the TV. loadKeyWord saves the keyword to search history, resets the adapter and paging counters,
 * maps the keyword source to report and video-source codes, and asks for page 1; if the fragment
 * has not started yet, the call is kept as a Runnable that onStart runs. loadNet checks the next
 * page against pageCount, onCreateNetLoader builds the search URL and a loader whose parse turns
 * the JSON albums into BaseItems, and onNetLoadFinishedSuccess drops stale pages, recomputes
 * pageCount from the total count and hands the items on. Item taps come through the listener built
 * in createListAdapter, which stores the pushed album or episode in searchObject so goToDetail can
 * open it later.
 */
package com.sohu.tvcontroller.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.SearchActivity;
import com.sohu.tvcontroller.VideoDetailActivity;
import com.sohu.tvcontroller.adapter.SearchResultAdapter;
import com.sohu.tvcontroller.domain.BaseItem;
import com.sohu.tvcontroller.domain.BaseItemData;
import com.sohu.tvcontroller.entity.OpenAPIResponseNew;
import com.sohu.tvcontroller.entity.SearchAlbum;
import com.sohu.tvcontroller.entity.SearchVideoData;
import com.sohu.tvcontroller.entity.SearchVideoNew;
import com.sohu.tvcontroller.interfaces.IBaseListFragmentListener;
import com.sohu.tvcontroller.loader.data.HttpDataLoader;
import com.calmelia.tv.util.ToastUtil;
import com.sohu.tvcontroller.util.URLContants;
import com.calmelia.tv.db.SearchHistoryContentProvider;
import com.calmelia.tv.db.entity.SearchHistory;
import com.calmelia.tv.logger.util.logsystem.UserBehaviorReport;
import com.calmelia.tv.util.constant.UIConstants;
import com.calmelia.tv.util.db.listener.OnOperateListener;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.fragment.LoaderFragmentHelper;
import com.calmelia.tv.util.model.ReqResultUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果
 */
public class SearchResultFragment extends BaseListPushFragment {
	public static final String TAG = "SearchResultFragment";
	static final int TYPE_SEARCH_RESULT = 1;
	static final int TYPE_SEARCH_RESULT_MORE = 4;
	private SearchResultAdapter mSearchResultAdapter;
	private IBaseListFragmentListener<BaseItem> itemListener;
	private String keyWord;
	private int keywordFrom;
	/**
	 * "-5000" means no report source: each report call in this class is skipped while it holds
	 * this value, and loadKeyWord changes it only for a from of 10 to 13, so any other from keeps
	 * whatever value the last search set.
	 */
	private String keywordFrom4Report = "-5000";
	/**
	 * Last album or episode handed to pushVideo; set only in the push branches of the item
	 * listener and read by goToDetail.
	 */
	private Object searchObject;
	
	public SearchResultFragment() {
        index = FRAGMENT_SEARCH_RESULT;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set before the keyword load, so the search URL and the pageCount division both use 10
		// results per page.
		pageSize = 10;
        // Created before loadKeyWord runs, because saveSearchWord skips saving while
        // mContentProvider is null.
        mContentProvider = new SearchHistoryContentProvider(context);
		Bundle bundle = getArguments();
		if (bundle != null) {
			String keyWord = getArguments().getString("keyword");
			int from = getArguments().getInt("from");
			// getInt returns 0 when "from" is missing, which falls into the default branch of
			// loadKeyWord's switch.
			loadKeyWord(keyWord, from);
		}else{
			show(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void goToDetail() {
		// Does nothing until a push branch of the item listener has stored searchObject.
		if (searchObject != null) {

			if (searchObject instanceof SearchAlbum) {
				SearchAlbum mSearchAlbum = (SearchAlbum) searchObject;
				if (mSearchAlbum != null) {
					// 参数兼容处理
					long sid = 0;
					// An album id that is null or not a number leaves sid at 0 instead of stopping
					// the jump.
					try {
						sid = Long.parseLong(mSearchAlbum.getAlbum_id());
					} catch (NumberFormatException e) {
					}
					// An album with a loaded episode list opens on its first episode; otherwise
					// the whole album is passed as "data".
					if (mSearchAlbum.getVideos() != null && mSearchAlbum.getVideos().size() != 0) {
						// 已经展开的条目，跳转时传入合辑序列中第0个视频
						Intent intent = new Intent(context, VideoDetailActivity.class);
						intent.putExtra("SID", sid);
						intent.putExtra("data", mSearchAlbum.getVideos().get(0));
						intent.putExtra("video_source", videoSource);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else {
						// 没有展开条目
						Intent intent = new Intent(context, VideoDetailActivity.class);
						intent.putExtra("SID", sid);
						// 合辑数据直接添加到key中
						intent.putExtra("data", mSearchAlbum);
						intent.putExtra("video_source", videoSource);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				}
			}
			else if (searchObject instanceof SearchVideoNew) {
				Intent intent = new Intent(context, VideoDetailActivity.class);
				// 参数兼容处理
				long sid = 0;
				try {
					// Any failure, including a null album id, leaves sid at 0.
					sid = Long.parseLong(((SearchVideoNew) searchObject).getAlbumId());
				} catch (Exception e) {
				}
				intent.putExtra("SID", sid);
				intent.putExtra("data", (SearchVideoNew) searchObject);
				intent.putExtra("video_source", videoSource);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}
	}
	
	@Override
	public void createListAdapter() {
		
		// The view's tag chooses the action: an Integer tag uses flag 12 to open details and flag
		// 13 to push the album; a SearchVideoNew tag pushes that episode; a SearchAlbum tag opens
		// the album's details.
		itemListener = new IBaseListFragmentListener<BaseItem>() {
			@Override
			public void onInternalItemClick(View view, BaseItem t, int position, int flag) {
				if (null != t.getData() && t.getData() instanceof SearchAlbum) {
					SearchAlbum mSearchAlbum = (SearchAlbum) t.getData();
					String sidStr = mSearchAlbum.getAlbum_id();
					// -1 marks an unusable id: an empty id shows a toast, a non-numeric one is
					// printed, and both then skip every action below.
					long sid = -1;
					try {
						if (TextUtils.isEmpty(sidStr)) {
							ToastUtil.toast(context, R.string.search_result_video_detail_no);
						}else {
							sid = Long.parseLong(mSearchAlbum.getAlbum_id());
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					if (-1 == sid) {
						LogManager.d(TAG, "sid is null can't to VideoDetailActivity!" + mSearchAlbum.getAlbum_id());
					} else {
						Object obj = view.getTag();
						if(obj instanceof Integer){
							if (flag == 12) {
								// 进入详情界面
								Intent intent = new Intent(context, VideoDetailActivity.class);
								intent.putExtra("SID", sid);
								// 合辑数据直接添加到key中
								intent.putExtra("data", mSearchAlbum);
								intent.putExtra("video_source", videoSource);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								
								currentSid = Long.parseLong(mSearchAlbum.getAlbum_id());
								currentVid = mSearchAlbum.getVideo_id();
        						String contentType = "";
        						// Only cids below 100 are translated into a content type; for
        						// example a cid of 150 is reported with an empty content type.
        						if (mSearchAlbum.getCid() < 100) {
        							contentType = Integer.toString(UIConstants.translateCateCodeId(mSearchAlbum.getCid()));
        						}
        						if (!"-5000".equals(keywordFrom4Report)) {
        							// The second report code tells the action apart: "2" for
        							// opening details, "1" for pushing an album, "3" for pushing
        							// an episode.
        							UserBehaviorReport.getInstance().reportUserBehavior("10", "2", keywordFrom4Report, keyWord, "", String.valueOf(currentSid), contentType);
        						}
							} else if (flag == 13) {
								// 直接推送投屏
        						currentSid = Long.parseLong(mSearchAlbum.getAlbum_id());
        						currentVid = mSearchAlbum.getVideo_id();
        						cid = mSearchAlbum.getCid();
        						// Stored before pushVideo so goToDetail can later reopen the same
        						// album.
        						searchObject = mSearchAlbum;
        						String contentType = "";
        						if (mSearchAlbum.getCid() < 100) {
        							contentType = Integer.toString(UIConstants.translateCateCodeId(mSearchAlbum.getCid()));
        						} 
        						if (!"-5000".equals(keywordFrom4Report)) {
        							UserBehaviorReport.getInstance().reportUserBehavior("10", "1", keywordFrom4Report, keyWord, String.valueOf(currentVid), String.valueOf(currentSid), contentType);
        						}
								pushVideo();
							}
						} else if (obj instanceof SearchVideoNew) {
							SearchVideoNew mSearchVideoNew = (SearchVideoNew) obj;
							
    						searchObject = obj;
    						LogManager.d(TAG, "点击剧集" + obj.toString());
    						currentSid = Long.parseLong(mSearchAlbum.getAlbum_id());
    						// The video id comes from the tapped episode, not from the album's own
    						// video id.
    						currentVid = Long.parseLong(mSearchVideoNew.getVideo_id());
    						cid = mSearchAlbum.getCid();
    						
    						String contentType = "";
    						if (mSearchAlbum.getCid() < 100) {
    							contentType = Integer.toString(UIConstants.translateCateCodeId(mSearchAlbum.getCid()));
    						}
    						if (!"-5000".equals(keywordFrom4Report)) {
    							UserBehaviorReport.getInstance().reportUserBehavior("10", "3", keywordFrom4Report, keyWord, String.valueOf(currentVid), String.valueOf(currentSid), contentType);
    						}
    						pushVideo();
						} else if (obj instanceof SearchAlbum) {
    						LogManager.d(TAG, "点击剧集列表" + obj.toString());
							// 增加关键字上传处理
    						String contentType = "";
    						if (mSearchAlbum.getCid() < 100) {
    							contentType = Integer.toString(UIConstants.translateCateCodeId(mSearchAlbum.getCid()));
    						}
    						if (!"-5000".equals(keywordFrom4Report)) {
    							UserBehaviorReport.getInstance().reportUserBehavior("10", "2", keywordFrom4Report, keyWord, "", String.valueOf(sid), contentType);
    						}
							// 进入详情界面
							Intent intent = new Intent(context, VideoDetailActivity.class);
							intent.putExtra("SID", sid);
							// 合辑数据直接添加到key中
							intent.putExtra("data", mSearchAlbum);
							intent.putExtra("video_Show", 1);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
    					}
					}
				} else {
					LogManager.d(TAG, "返回的数据 BaseItem.getData() not SearchAlbum");
				}

			}
		};
		mSearchResultAdapter = new SearchResultAdapter(getActivity(),
				itemListener, getWindowWidth());
		// The base class works through mListAdapter, so it must point at the same adapter kept
		// here.
		mListAdapter = mSearchResultAdapter;

	}

	/**
	 * Holds one deferred loadKeyWord call; a second call before onStart replaces the first, so
	 * only the latest keyword is searched.
	 */
	private Runnable mLoadKeyWordRunnable = null;

	@Override
	public void onStart() {
		super.onStart();
		if (mLoadKeyWordRunnable != null) {
			mLoadKeyWordRunnable.run();
			// Cleared after running so a later onStart does not repeat the search.
			mLoadKeyWordRunnable = null;
		}
	}

	public void loadKeyWord(final String ld, final int from) {
		// ld and from are captured by the Runnable and passed again unchanged when onStart runs
		// it.
		if (!mStarted) {
			// 尚未启动时延迟到 onStart 中执行
			mLoadKeyWordRunnable = new Runnable() {
				@Override
				public void run() {
					loadKeyWord(ld, from);
				}
			};
		} else {
			LogManager.d(TAG, "loadKeyWord() 检索搜索词：" + ld + " 来源：" + from);
			// 关键字保存到数据中
			saveSearchWord(ld);
			mSearchResultAdapter.clearDatas();
			// Ties the adapter to the new keyword at page 0 before any result for it arrives.
			mSearchResultAdapter.setPageInfo(0, ld);
			keywordFrom = from;
			Activity activity = getActivity();
			if (activity instanceof SearchActivity) {
				((SearchActivity) activity).setKeyWord(ld);
			}
			keyWord = ld;
			// Codes 10 to 13 set both the report source and videoSource; other values change
			// neither.
			switch (keywordFrom) {
			case 10: // 关键字
				keywordFrom4Report = "4";
				videoSource = "1";
				break;
			case 12: // 特殊关键字
				keywordFrom4Report = "5";
				videoSource = "3";
				break;
			case 11: // 热门关键字
				keywordFrom4Report = "3";
				videoSource = "2";
				break;
			case 13: // 语音识别
				keywordFrom4Report = "2";
				videoSource = "1";
				break;
			default:
				break;
			}
			// currentPage 0 with pageCount 1 lets loadNet's check pass for page 1 (1 is not above
			// 1) before the real total is known.
			currentPage = 0;
			pageCount = 1;
			finish = true;
			loadPageData(1);
		}
	}


    SearchHistoryContentProvider mContentProvider;
    
    /**
     * 保存输入的搜索词
     */
    protected void saveSearchWord(String word){
    	// Null or blank words are not saved; the search time is stored as a millisecond string.
    	if (word != null && !word.trim().equals("")) {
			SearchHistory mSearchHistory = new SearchHistory(); 
		    mSearchHistory.setSearchTime(Long.toString(System.currentTimeMillis()));
		    mSearchHistory.setSearchWord(word);
		    if(mContentProvider != null){
		    	// The outcome is only logged; a failed save does not affect the search.
		    	mContentProvider.addOrUpdateSearchHistory(mSearchHistory, new OnOperateListener(){
		        	@Override
		        	public void onError(String paramString) {
		        		LogManager.d(TAG,"onError");
		        	}
		            @Override
		            public void onNoData() {
		            	LogManager.d(TAG,"onNoData");
		            }
		            @Override
		            public void onSuccess(Object obj) {
		            	LogManager.d(TAG,"add SearchHistory success");
		            }
		        });
		    }
		}
    }
	
	@Override
	public void loadNet() {
		// With no keyword no request is made.
		if (!TextUtils.isEmpty(keyWord)) {
			loadPage = currentPage + 1;
			// For example, 25 results give pageCount 3; once currentPage is 3, loadPage becomes 4
			// and nothing more is requested.
			if (loadPage > pageCount) {
				LogManager.d(TAG, "loadNet() 数据已加载完成" + loadPage + " 共有" + pageCount);
				// The no-data message is shown only when nothing has been loaded at all.
				if (mSearchResultAdapter.getCount() == 0) {
					setMessageInfo(
							LAYOUT_MESSAGE,
							R.drawable.fragment_search_result_no_data,
							getString(R.string.base_data_search_no),
							getString(R.string.base_data_search_no_summary));
				}
			} else {
				LogManager.d(TAG, "loadNet() " + loadPage + " 共有" + pageCount);
				super.loadNet();
			}
		} else {
			LogManager.d(TAG, "loadNet() keyWord为null 不加载");
		}
	}

	@Override
	public Loader<Map<String, Object>> onCreateNetLoader(Bundle arg1) {
		String urlStr = "";
		loadPage = currentPage + 1;
		LogManager.d(TAG, "loadNet() keyWord " + keyWord + "加载" + loadPage + "页");
		// Keyword and page are copied into finals so the parsed result carries the values the
		// request was made with, which onNetLoadFinishedSuccess compares against the current ones.
		final String reqKeyWord = keyWord;
		final int reqPage = loadPage;
		try {
			urlStr = URLContants.getSearchOpenAPI(-1, keyWord,
					loadPage, pageSize, 1, 1);
            LogManager.d(TAG, "url:" + urlStr);
        } catch (UnsupportedEncodingException ex1) {
            // On an encoding failure urlStr stays empty and the loader below is still created with
            // it.
            ToastUtil.toast(context, R.string.fragment_search_keyword_not_legal);
        }
		
		return new HttpDataLoader(
				getActivity(), urlStr, new TypeToken<OpenAPIResponseNew<SearchVideoData>>() {
				}.getType(), mCacheParams) {

			@Override
			protected Map<String, Object> parse(String result,
					Type responseType) {
    			Gson gson=new Gson();
    			OpenAPIResponseNew<SearchVideoData>  mOpenAPIResponseNew  = gson.fromJson(result, responseType);
                Map<String,Object> resultData=null;
                BaseItem mBaseItem;
                // Only a status of 200 with data is wrapped with code 0; anything else is wrapped
                // with code 1 and no data.
                if(mOpenAPIResponseNew != null&&mOpenAPIResponseNew.getStatus()==200&&mOpenAPIResponseNew.getData()!=null){
                	BaseItemData mData=new BaseItemData();
                	mData.setExtra1(reqKeyWord);
                	mData.setPage(reqPage);
                    List<SearchAlbum> list = mOpenAPIResponseNew.getData().getAlbums();
                    // A null album list gives a count of 0, which leads to the no-data message
                    // when the adapter is empty.
                    if (list != null) {
                    	mData.setCount(mOpenAPIResponseNew.getData().getCount());
                        
                        for (SearchAlbum mSearchAlbum : list) {
                            mBaseItem = new BaseItem();
                            List<SearchVideoNew> videos = mSearchAlbum.getVideos();
                            if (videos != null) {
                                // Each episode gets its album's category, cid, id and title, so an
                                // episode tag alone carries the album id that goToDetail and the
                                // listener parse.
                                for (SearchVideoNew mSearchVideoNew : videos) {
                                	mSearchVideoNew.setCate_code(mSearchAlbum.getCate_code());
                                	mSearchVideoNew.setCid(mSearchAlbum.getCid());
                                	mSearchVideoNew.setAlbumId(mSearchAlbum.getAlbum_id());
                                	mSearchVideoNew.setAlbumTitle(mSearchAlbum.getAlbum_title());
                                }
                            }
                            mBaseItem.setTitle(mSearchAlbum.getAlbum_title());
                            mBaseItem.setIntroduction(mSearchAlbum.getActor());
                            // 添加图片展示
                            String urlHor;
                            // Picture fallback order: horizontal big, horizontal small, vertical
                            // big, vertical small; the first non-empty one is used.
                            urlHor = mSearchAlbum.getHor_big_pic(); 
                            if (TextUtils.isEmpty(urlHor)) {
                            	urlHor = mSearchAlbum.getHor_small_pic();
                            	if (TextUtils.isEmpty(urlHor)) {
                            		urlHor = mSearchAlbum.getHor_small_pic();
                            		if (TextUtils.isEmpty(urlHor)) {
                            			urlHor = mSearchAlbum.getVer_big_pic();
                            			if (TextUtils.isEmpty(urlHor)) {
                            				urlHor =mSearchAlbum.getVer_small_pic();	
										}
									}
								}
							}
                            mBaseItem.setPicUrl(urlHor);
                            mBaseItem.setData(mSearchAlbum);
                            if (mSearchAlbum.getVideos() != null) {
								for(SearchVideoNew mSearchVideoNew : mSearchAlbum.getVideos()){
									// Episodes show their album's small horizontal picture.
									mSearchVideoNew.setPicUrl(mSearchAlbum.getHor_small_pic());
								}
							}
                            mData.getDatas().add(mBaseItem);
                        }
                    }else{
                        mData.setCount(0);
                    }
                    resultData=ReqResultUtils.wrapResult(0, mData);
                }else{
                	resultData=ReqResultUtils.wrapResult(1, null);
                }
                return resultData;
			}
		};
	}


	@Override
	public void onNetLoadFinishedSuccess(
			Loader<Map<String, Object>> arg0, Map<String, Object> arg1) {
		Object dataObj = arg1.get("REQ_result_data");
		if (dataObj != null && dataObj instanceof BaseItemData) {
			BaseItemData datas = (BaseItemData) dataObj;
			int oldDataCount = mSearchResultAdapter.getCount();
			String keyWord = datas.getExtra1();
			// This layout choice happens before the stale check below, so it also runs for
			// responses that are then dropped.
			if (datas.getCount() == 0 && oldDataCount == 0) {
				setMessageInfo(LAYOUT_MESSAGE,
						R.drawable.fragment_search_result_no_data,
						getString(R.string.base_data_search_no),
						getString(R.string.base_data_search_no_summary));
			} else {
				setMessageInfo(LAYOUT_CONTENT, 0, "", "");
			}
			// Drops late replies; for example, if "A" is searched and then "B" before page 1 of
			// "A" returns, extra1 "A" differs from keyWord "B" and the page is discarded.
			if (keyWord == null || !keyWord.equals(this.keyWord) || datas.getPage() != loadPage) {
				LogManager.d(TAG, "关键字和加载页不匹配，丢弃");
			} else {
				// Reported once per search, when the first page lands in an empty adapter; source
				// 10 leaves stype at "-5000" and is not reported, and hasData is "1" with results
				// and "2" without.
				if (oldDataCount == 0) {
					String stype = "-5000";
					String hasData = datas.getCount() != 0 ? "1" : "2";
					switch (keywordFrom) {
					case 11: // 热门关键字
						stype = "3";
						break;
					case 12: // 特殊关键字
						stype = "4";
						break;
					case 13: // 语音识别
						stype = "2";
						break;
					default:
						break;
					}
					if (!"-5000".equals(stype)) {
						UserBehaviorReport.getInstance().reportUserBehavior("4", stype, hasData, keyWord);
					}
				}
				mSearchResultAdapter.setPageInfo(datas.getPage(),
						datas.getExtra1());
				int count = datas.getCount();
				// Ceiling division: 25 results give 2 pages plus 1 for the remainder, so 3; 20
				// give exactly 2; 0 gives 0, so the next loadNet stops at once.
				if (count % pageSize == 0) {
					pageCount = count / pageSize;
				} else {
					pageCount = count / pageSize + 1;
				}
				LogManager.d(TAG, "共有数据" + count + "个" + pageCount + "页");
				loadPageDataFinish(datas.getDatas());
			}
		} else {
			// A missing result or one that is not a BaseItemData goes to the error path as
			// URL_DATA_ERROR.
			onNetLoadFinishedErr(URL_DATA_ERROR, arg0, arg1);
		}
	}

	public void show(boolean show) {
		// GONE hides the whole fragment layout without keeping its space.
		rootView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void startLoadData() {
		// Repeats loadKeyWord's paging reset for the current keyword without touching history or
		// report codes, and destroys the net loader by its ID before asking for page 1 again.
		finish = true;
		mSearchResultAdapter.clearDatas();
		currentPage = 0;
		pageCount = 1;
		destroyByID(LoaderFragmentHelper.ID_LOADER_NET);
		loadPageData(1);
	}

}
