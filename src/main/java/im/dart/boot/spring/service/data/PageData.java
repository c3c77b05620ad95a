/*
 * A plain holder for one page of a query result: the rows, the total row count across all pages,
 * and the page number and size that were used.
 */
package im.dart.boot.spring.service.data;

import java.util.List;

public class PageData<T> {
    private List<T> list;
    private long total;
    private int page;
    private int size;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
