/*
 * Loads the homework main list page by page and keeps it in two parallel forms: day groups, which
 * feed the date headers, and a flat list that concatenates every group's items in the same order.
 * A refresh requests from today's date. A load-more requests from the day before the last loaded
 * group, so pages continue backwards in time. Deleting removes the item from both forms locally
 * before the server call, and a failed call only shows a toast. The student update methods patch
 * one bean in place and return its flat index.
 */
package com.braritor.xxt.clazz.homework.main.contract;

import android.annotation.SuppressLint;
import android.content.Context;

import com.evsatro.mothership.network.rx.SchedulerTransformer;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.clazz.homework.common.HomeworkApi;
import com.braritor.xxt.clazz.homework.common.HomeworkBean;
import com.braritor.xxt.clazz.homework.main.bean.DateHomeworkBean;
import com.braritor.xxt.common.dao.UserManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.functions.Consumer;

/**
 * 作业列表 执行者
 */
public class HomeworkMainPresenter extends HomeworkMainContract.Presenter {

	/**
	 * Day groups in load order. The date of its last element is the anchor for the next load-more.
	 */
	private List<DateHomeworkBean> mDateHomework;
	/**
	 * Concatenation of every group's oneDayData in group order. teaDeleteHomework relies on this
	 * to map a flat index back to a group.
	 */
	private List<HomeworkBean> mHomework;

	public HomeworkMainPresenter(Context context, HomeworkMainContract.View view) {
		super(context, view);
		mDateHomework = new ArrayList<>();
		mHomework = new ArrayList<>();
	}

	@Override
	public List<DateHomeworkBean> getDateList() {
		return mDateHomework;
	}

	@Override
	public List<HomeworkBean> getTotalList() {
		return mHomework;
	}

	@SuppressLint("CheckResult")
	@Override
	public void fetchData(final boolean isRefresh) {
		String pos = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		if (isRefresh) {
			pos = sdf.format(new Date());
		} else {
			try {
				// Needs at least one loaded group, because only ParseException is caught here. The
				// anchor is the last group's date minus one day, so if the last group is the 10th
				// of a month, the next request is for the 9th.
				Date d = sdf.parse(mDateHomework.get(mDateHomework.size() - 1).getDate());
				Calendar c = Calendar.getInstance();
				c.setTime(d);
				c.add(Calendar.DATE, -1);
				d = c.getTime();
				pos = sdf.format(d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// pos is still null only when the last group's date could not be parsed.
		if (pos == null) {
			getView().showToastMsg("数据错误");
			return;
		}

		UserManager userManager = UserManager.getInstance(getApplicationContext());
		// A teacher requests by their own user id, and any other user requests by the kid id.
		boolean isTeacher = userManager.isTeacher();
		HomeworkApi.fetchMainList(
				pos,
				isTeacher ? userManager.getUserId() : userManager.getKidId(),
				isTeacher)
				.compose(SchedulerTransformer.autoTransform())
				.compose(bindToLifecycle())
				.subscribe(new Consumer<List<DateHomeworkBean>>() {
					@Override
					public void accept(List<DateHomeworkBean> dateHomework) {
						// The old lists are cleared only once a response arrives, so a failed
						// refresh keeps the existing rows.
						if (isRefresh) {
							mDateHomework.clear();
							mHomework.clear();
						}
						mDateHomework.addAll(dateHomework);
						// Flattening in the server's group order keeps mHomework aligned with
						// mDateHomework.
						for (DateHomeworkBean d : dateHomework) {
							mHomework.addAll(d.getOneDayData());
						}
						if (isRefresh) {
							getView().refreshFinish(dateHomework.size());
						} else {
							getView().loadMoreFinish(dateHomework.size());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						getView().showToastMsg("获取失败");
						if (isRefresh) {
							getView().refreshError();
						} else {
							getView().loadMoreError();
						}
					}
				});
	}

	@SuppressLint("CheckResult")
	@Override
	public void teaDeleteHomework(int position) {
		// Converts the flat index into an index within one group by subtracting group sizes in
		// turn. For groups of sizes 2 and 3 and position 3: 2 is not greater than 3, so position
		// becomes 1, and the second group removes its item 1. A group that ends up empty is
		// removed, so its header disappears.
		HomeworkBean homeworkBean = mHomework.remove(position);
		for (int i = 0; i < mDateHomework.size(); i++) {
			DateHomeworkBean dateHomeworkBean = mDateHomework.get(i);
			if (dateHomeworkBean.getOneDayData().size() > position) {
				dateHomeworkBean.getOneDayData().remove(position);
				if (dateHomeworkBean.getOneDayData().size() == 0) {
					mDateHomework.remove(i);
				}
				break;
			} else {
				position -= dateHomeworkBean.getOneDayData().size();
			}
		}

		UserManager userManager = UserManager.getInstance(getApplicationContext());
		// The server is called after the local removal, so a failure shows a toast but the row
		// stays removed.
		HomeworkApi.teaDeleteUploadHomework(homeworkBean.getId(), userManager.getUserId())
				.compose(SchedulerTransformer.autoTransform())
				.compose(bindToLifecycle())
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean aBoolean) {
						if (!aBoolean) {
							getView().showToastMsg("删除失败");
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						getView().showToastMsg("删除失败");
					}
				});
	}

	@Override
	public int updateStuSubmitType(String homeworkId) {
		// Marks the matching homework as submitted but not yet corrected. A return of 0 is shared
		// by an empty list, no match, and a match at index 0.
		if (Check.isEmpty(mHomework))
			return 0;
		for (int i = 0; i < mHomework.size(); i++) {
			HomeworkBean homeworkBean = mHomework.get(i);
			if (homeworkBean.getId().equals(homeworkId)) {
				homeworkBean.setSubmitType(HomeworkBean.SUBMIT_TYPE_NOT_CORRECTED);
				return i;
			}
		}
		return 0;
	}

	@Override
	public int updateStuRanking(String homeworkId, String timeRank, String submitCount) {
		if (Check.isEmpty(mHomework))
			return 0;
		for (int i = 0; i < mHomework.size(); i++) {
			HomeworkBean homeworkBean = mHomework.get(i);
			if (homeworkBean.getId().equals(homeworkId)) {
				homeworkBean.setTimeRank(timeRank);
				homeworkBean.setPutTime(true);
				homeworkBean.setCountOfSubmitStudent(submitCount);
				// Unmarked is derived as submitted minus marked: "30" submitted and "12" marked
				// gives "18". Both values must parse as integers, or NumberFormatException is
				// thrown.
				String unMarkedCount =
						String.valueOf(Integer.valueOf(submitCount) - Integer.valueOf(homeworkBean.getMarkedCount()));
				homeworkBean.setUnMarkedCount(unMarkedCount);
				return i;
			}
		}
		return 0;
	}
}
