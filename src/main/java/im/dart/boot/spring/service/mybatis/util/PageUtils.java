/*
 * Builds PageData objects either from a MyBatis-Plus IPage or from explicit page, size, total and
 * list values.
 */
package im.dart.boot.spring.service.mybatis.util;

import com.baomidou.mybatisplus.core.metadata.IPage;

import im.dart.boot.common.util.Checker;
import im.dart.boot.spring.service.data.PageData;

import java.util.ArrayList;
import java.util.List;

public class PageUtils {

    /**
     * An empty page gives null; current and size are long in IPage and are cast to int, while
     * total stays long.
     */
    public static <T> PageData<T> convert(IPage<T> page) {
        if (Checker.isEmpty(page)) {
            return null;
        }
        PageData<T> data = new PageData<>();
        data.setList(page.getRecords());
        data.setTotal(page.getTotal());
        data.setPage((int) page.getCurrent());
        data.setSize((int) page.getSize());
        return data;
    }

    /**
     * Empty result page with a fresh list and total 0, echoing back the given page and size.
     */
    public static <T> PageData<T> convert(int page, int size) {
        PageData<T> data = new PageData<>();
        data.setList(new ArrayList<>());
        data.setTotal(0L);
        data.setPage(page);
        data.setSize(size);
        return data;
    }

    /**
     * Values are stored as given, with no check of list length against size or total.
     */
    public static <T> PageData<T> convert(int page, int size, long total, List<T> list) {
        PageData<T> data = new PageData<>();
        data.setList(list);
        data.setTotal(total);
        data.setPage(page);
        data.setSize(size);
        return data;
    }
}
