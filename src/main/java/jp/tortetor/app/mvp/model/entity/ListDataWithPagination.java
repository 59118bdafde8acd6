package jp.tortetor.app.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One page of a list answer: the items and where the page stands. */
public class ListDataWithPagination<T> {
    @SerializedName("Datas")
    private List<T> data;
    private Pagination pagination;

    public List<T> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
