/*
 * Shows a loading dialog and asks TeachingLandApi for the teacher's grades. On success it fills a
 * plain list view with the grade names and keeps the grade list for clicks. A click replaces
 * fake_fl_container in the activity with that grade's article list and adds the step to the back
 * stack. A failed or empty answer only closes the dialog and shows a toast.
 */
package com.braritor.xxt.clazz.teaching.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.R;
import com.braritor.xxt.clazz.teaching.common.GradeBean;
import com.braritor.xxt.clazz.teaching.common.TeachingLandApi;
import com.braritor.xxt.clazz.teaching.common.article.TeachingArticleListFragment;
import com.braritor.xxt.common.component.BaseFragment;
import com.braritor.xxt.common.net.Callback;

import java.util.List;

import okhttp3.Call;

/**
 * 教师的年级选择:列出老师所教的年级,点选后在同一容器中展示该年级的文章列表(返回键回到年级列表)
 */
public class TeacherGradeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private List<GradeBean> mGradeList;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_teaching_grade;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showLoading("正在获取年级...");
        TeachingLandApi.getGradeId(new Callback<List<GradeBean>>() {
            @Override
            public void onSuccess(List<GradeBean> gradeList) {
                dismissLoading();
                // The answer can arrive after the fragment has left its activity; the dialog is
                // closed first, and then the list is not built.
                if (getActivity() == null) {
                    return;
                }
                if (Check.isEmpty(gradeList)) {
                    showToast("发生未知错误(获取教师年级失败)");
                    return;
                }
                // Kept so onItemClick can map a row position back to its grade; names[i] and
                // mGradeList.get(i) share the index.
                mGradeList = gradeList;
                String[] names = new String[gradeList.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = gradeList.get(i).getName();
                }
                ListView lvGrade = (ListView) findViewById(R.id.teaching_lv_grade);
                lvGrade.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
                lvGrade.setOnItemClickListener(TeacherGradeFragment.this);
            }

            @Override
            public void onError(Call call, Exception e) {
                dismissLoading();
                showToast("网络请求超时.请查看您的网络配置.");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is set only after mGradeList is assigned, so position always indexes a
        // loaded list.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fake_fl_container, TeachingArticleListFragment.newInstance(mGradeList.get(position).getId()))
                .addToBackStack(null)
                .commit();
    }
}
