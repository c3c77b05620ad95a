/*
 * Base service for BaseEntity types that adds a default "updated desc, created desc" ordering,
 * counts by creation day or time range, and an existsById that works from MyBatis-Plus table
 * metadata. findByPage fills in the default sorts when a request carries none, then hands off to
 * IServiceImpl.findByPage, which calls back into the overridden buildSort. findAll applies the
 * same ordering directly on a fresh QueryWrapper. Subclasses supply the entity and mapper types,
 * and the mapper comes through the inherited dao field.
 */
package im.dart.boot.spring.service.mybatis.service;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import im.dart.boot.common.util.Checker;
import im.dart.boot.spring.service.data.PageData;
import im.dart.boot.spring.service.data.ReqPageData;
import im.dart.boot.spring.service.data.ReqPageData.Sort;
import im.dart.boot.spring.service.entity.BaseEntity;
import im.dart.boot.spring.service.itfc.IBaseService;
import im.dart.boot.spring.service.mybatis.dao.IDao;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class IBaseServiceImpl<ID extends Serializable, T extends BaseEntity, D extends IDao<T>>
        extends IServiceImpl<ID, T, D>
        implements IBaseService<ID, T> {

    /**
     * Default ordering, built once per instance in the constructor; LinkedHashSet keeps insertion
     * order, so "updated" is applied before "created".
     */
    private LinkedHashSet<Sort> sorts = new LinkedHashSet<>();

    public IBaseServiceImpl() {
        Sort updated = new Sort();
        updated.setAsc(false);
        updated.setFiled("updated");

        Sort created = new Sort();
        created.setAsc(false);
        created.setFiled("created");
        sorts.add(updated);
        sorts.add(created);
    }


    @Override
    public List<T> findAll() {
        QueryWrapper<T> q = Wrappers.query();
        q.orderByDesc("updated");
        q.orderByDesc("created");
        return dao.selectList(q);
    }

    @Override
    public PageData<T> findByPage(ReqPageData<T> req) {
        // 未指定排序时，使用默认排序方式
        LinkedHashSet<Sort> reqSorts = req.getSorts();
        if (Checker.isEmpty(reqSorts)) {
            // The request now holds this instance's own default set, not a copy, and
            // super.findByPage sees non-empty sorts and skips its unsorted shortcut.
            req.setSorts(sorts);
        }
        return super.findByPage(req);
    }

    /**
     * Counts rows whose createday equals the given value exactly.
     */
    public long countDay(long day) {
        LambdaQueryWrapper<T> q = Wrappers.lambdaQuery(getEntityClass())
                .eq(BaseEntity::getCreateday, day);
        return dao.selectCount(q);
    }

    /**
     * SQL BETWEEN is inclusive at both ends, so rows whose created equals start or end are
     * counted.
     */
    public long count(long start, long end) {
        LambdaQueryWrapper<T> q = Wrappers.lambdaQuery(getEntityClass())
                .between(BaseEntity::getCreated, start, end);
        return dao.selectCount(q);
    }

    @Override
    public boolean existsById(ID id) {
        // The key column name is read from the table metadata MyBatis-Plus registered for the
        // entity class, replacing the base version that always throws.
        QueryWrapper<T> q = Wrappers.<T>query()
                .eq(TableInfoHelper.getTableInfo(getEntityClass()).getKeyColumn(), id);
        return dao.exists(q);
    }

    public boolean exists(QueryWrapper<T> query) {
        return dao.exists(query);
    }

    public boolean exists(LambdaQueryWrapper<T> query) {
        return dao.exists(query);
    }

    @Override
    protected void buildSort(QueryWrapper query, LinkedHashSet<Sort> reqSorts) {
        // With no requested sorts the defaults go straight into the query, without the
        // sortable-column check that super.buildSort applies.
        if (Checker.isEmpty(reqSorts)) {
            for (Sort sort : sorts) {
                if (sort.isAsc()) {
                    query.orderByAsc(sort.getFiled());
                }else {
                    query.orderByDesc(sort.getFiled());
                }
            }
        }else {
            super.buildSort(query, reqSorts);
        }
    }
}
