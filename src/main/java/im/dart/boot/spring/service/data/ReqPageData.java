/*
 * A request for one page: the page number, the size, an optional filter object of type T, and an
 * ordered set of sort keys that is set separately after construction.
 */
package im.dart.boot.spring.service.data;

import java.util.LinkedHashSet;

public class ReqPageData<T> {
    private int page;
    private int size;
    private T param;
    /**
     * The insertion order gives the sort priority. The field stays null until setSorts is called.
     * Sort does not override equals, so two entries for the same field both stay in the set.
     */
    private LinkedHashSet<Sort> sorts;

    public ReqPageData(int page, int size, T param) {
        this.page = page;
        this.size = size;
        this.param = param;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public T getParam() {
        return param;
    }

    public LinkedHashSet<Sort> getSorts() {
        return sorts;
    }

    public void setSorts(LinkedHashSet<Sort> sorts) {
        this.sorts = sorts;
    }

    public static class Sort {
        /**
         * The name to order by, with asc choosing ascending or descending.
         */
        private String filed;
        private boolean asc;

        public String getFiled() {
            return filed;
        }

        public void setFiled(String filed) {
            this.filed = filed;
        }

        public boolean isAsc() {
            return asc;
        }

        public void setAsc(boolean asc) {
            this.asc = asc;
        }
    }
}
