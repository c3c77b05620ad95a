/*
 * A generic CRUD and paging contract keyed by an ID type. It offers lookups by id, by a collection
 * of ids and by MyBatis-Plus query wrappers. It also offers page reads that return PageData,
 * chosen by page number and size, by a Spring Pageable, or by a filter entity.
 */
package im.dart.boot.spring.service.itfc;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import im.dart.boot.common.data.Base;
import im.dart.boot.spring.service.data.PageData;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.domain.Pageable;

public interface IService<ID extends Serializable, T extends Base> {

    boolean save(T data);

    T update(T entity);

    T updateField(ID id, String field, Object value);

    void deleteById(ID id);

    void deleteByIds(Iterable<ID> ids);

    boolean existsById(ID id);

    T findById(ID id);

    List<T> findByIds(Iterable<ID> ids);

    List<T> findAll();

    long countAll();

    T findOne(QueryWrapper<T> query);

    T findOne(LambdaQueryWrapper<T> query);

    PageData<T> findByPage(int page, int size);

    PageData<T> findByPage(Pageable pageable);

    PageData<T> findByPage(int page, int size, T param);
}
