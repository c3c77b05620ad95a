/*
 * Generic CRUD and paging service over a MyBatis-Plus mapper injected into dao, with class-level
 * @Transactional so Spring runs its public methods in transactions. Most paged lookups funnel into
 * findByPage(int, int, QueryWrapper), which runs selectPage with a one-based Page and converts the
 * result through PageUtils. findByPage(ReqPageData) builds that query in two overridable steps:
 * buildSort adds ORDER BY for requested fields that match table metadata, then buildQueryByEntity
 * turns the non-empty fields of a sample entity into LIKE or equality conditions. existsById
 * throws here; IBaseServiceImpl overrides it.
 */
package im.dart.boot.spring.service.mybatis.service;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.metadata.TableFieldInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import im.dart.boot.common.constant.DartCode;
import im.dart.boot.common.data.Base;
import im.dart.boot.common.util.Checker;
import im.dart.boot.common.util.Convert;
import im.dart.boot.common.util.ReflectUtils;
import im.dart.boot.spring.service.data.PageData;
import im.dart.boot.spring.service.data.ReqPageData;
import im.dart.boot.spring.service.data.ReqPageData.Sort;
import im.dart.boot.spring.service.itfc.IService;
import im.dart.boot.spring.service.mybatis.util.PageUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public abstract class IServiceImpl<ID extends Serializable, T extends Base, D extends BaseMapper<T>>
        extends ServiceImpl<D, T>
        implements IService<ID, T> {

    /**
     * Mapper for the entity type, injected by Spring by type.
     */
    @Autowired
    protected D dao;

    @Override
    public boolean save(T data) {
        // Empty input returns false without touching the database; otherwise success means the
        // insert reported at least one affected row.
        if (Checker.isEmpty(data)) {
            return false;
        }
        int res = dao.insert(data);
        return res > 0;
    }

    /**
     * 此方法返回的是插入成功的数据集合
     *
     * @param data data
     */
    public Collection<T> save(Collection<T> data) {
        // Empty input yields null rather than an empty list, so callers must check for null.
        if (Checker.isEmpty(data)) {
            return null;
        }
        List<T> res = new ArrayList<>(data.size());
        // Rows are inserted one at a time, and an entity is kept only when its insert reported a
        // positive count, so the result may be shorter than the input.
        for (T d : data) {
            int inserted = dao.insert(d);
            if (inserted > 0) {
                res.add(d);
            }
        }
        return res;
    }

    @Override
    public T update(T entity) {
        // The affected-row count is ignored; the same entity instance is returned whether or not
        // any row changed.
        dao.updateById(entity);
        return entity;
    }

    @Override
    public T updateField(ID id, String field, Object value) {
        if (Checker.isEmpty(id) || Checker.isEmpty(field)) {
            return null;
        }
        // The row is loaded and changed in memory, then written back only when ReflectUtils
        // reports the field was set; the loaded entity is returned either way.
        T data = dao.selectById(id);
        boolean res = ReflectUtils.setFieldValue(data, field, value);
        if (res) {
            dao.updateById(data);
        }
        return data;
    }

    @Override
    public void deleteById(ID id) {
        if (Checker.isEmpty(id)) {
            return;
        }
        dao.deleteById(id);
    }

    @Override
    public void deleteByIds(Iterable<ID> ids) {
        if (Checker.isEmpty(ids)) {
            return;
        }
        dao.deleteBatchIds(Convert.to(ids));
    }

    @Override
    public boolean existsById(ID id) {
        // Always throws in this class because no key column is resolved here.
        throw DartCode.NOT_IMPLEMENTED.exception("Can not found any id field name");
    }

    @Override
    public T findById(ID id) {
        return dao.selectById(id);
    }

    @Override
    public List<T> findByIds(Iterable<ID> ids) {
        return dao.selectBatchIds(Convert.to(ids));
    }

    @Override
    public List<T> findAll() {
        // An empty wrapper adds no conditions, so every row is loaded.
        return dao.selectList(Wrappers.emptyWrapper());
    }

    @Override
    public long countAll() {
        return dao.selectCount(Wrappers.emptyWrapper());
    }

    /**
     * Empty list gives null; with several elements, findAny on a parallel stream may return any of
     * them, not necessarily the first.
     */
    public T getOne(List<T> list) {
        if (Checker.isEmpty(list)) {
            return null;
        }
        return list.parallelStream().findAny().orElse(null);
    }

    @Override
    public T findOne(QueryWrapper<T> query) {
        // list comes from ServiceImpl and loads every matching row before one is picked.
        List<T> list = list(query);
        return getOne(list);
    }

    @Override
    public T findOne(LambdaQueryWrapper<T> query) {
        List<T> list = list(query);
        return getOne(list);
    }

    public PageData<T> findByPage(long page, long size, LambdaQueryWrapper<T> query) {
        // MyBatis-Plus Page numbers start at 1, so page here is one-based.
        IPage<T> p = new Page<>(page, size);
        IPage<T> pds = dao.selectPage(p, query);
        return PageUtils.convert(pds);
    }

    public PageData<T> findByPage(int page, int size, QueryWrapper<T> query) {
        IPage<T> p = new Page<>(page, size);
        IPage<T> pds = dao.selectPage(p, query);
        return PageUtils.convert(pds);
    }

    @Override
    public PageData<T> findByPage(int page, int size) {
        return findByPage(page, size, Wrappers.emptyWrapper());
    }

    @Override
    public PageData<T> findByPage(Pageable pageable) {
        // Spring Data Pageable counts pages from zero, so page number 0 becomes MyBatis-Plus page
        // 1; the Pageable's own sort is not used.
        return findByPage(pageable.getPageNumber() + 1, pageable.getPageSize(), Wrappers.emptyWrapper());
    }

    @Override
    public PageData<T> findByPage(int page, int size, T param) {
        // An empty sample entity means no filters, so the plain paged query is used.
        if (Checker.isEmpty(param)) {
            return findByPage(page, size);
        }
        ReqPageData<T> req = new ReqPageData<>(page, size, param);
        return findByPage(req);
    }

    public PageData<T> findByPage(ReqPageData<T> req) {
        int page = req.getPage();
        int size = req.getSize();
        T param = req.getParam();
        LinkedHashSet<Sort> sorts = req.getSorts();
        // With neither filters nor sorts the page is unordered and unfiltered; for example page 2,
        // size 10 selects rows 11 to 20 of the whole table.
        if (Checker.isEmpty(param) && Checker.isEmpty(sorts)) {
            return findByPage(page, size);
        }
        QueryWrapper<T> query = Wrappers.query();
        // Sorts are added before filter conditions; a non-null param that Checker treats as empty
        // still goes through buildQueryByEntity, which adds nothing if every field value is empty.
        buildSort(query, sorts);
        if (param != null) {
            buildQueryByEntity(query, param);
        }
        return findByPage(page, size, query);
    }

    /**
     * 按请求中的排序字段构建排序，可被子类重写
     * @param query query
     * @param reqSorts reqSorts
     */
    protected void buildSort(QueryWrapper query, LinkedHashSet<Sort> reqSorts) {
        // Requested names that match no key or mapped field are dropped, so an unknown name adds
        // no ORDER BY term instead of failing in SQL; accepted names go to orderBy as given, in
        // request order.
        if (Checker.isNotEmpty(reqSorts)) {
            for (Sort sort : reqSorts) {
                if (!isSortableColumn(sort.getFiled())) {
                    continue;
                }
                if (sort.isAsc()) {
                    query.orderByAsc(sort.getFiled());
                }else {
                    query.orderByDesc(sort.getFiled());
                }
            }
        }
    }

    private boolean isSortableColumn(String name) {
        if (Checker.isEmpty(name)) {
            return false;
        }
        // A null TableInfo means the entity class has no registered table metadata, and then
        // nothing is sortable.
        TableInfo info = TableInfoHelper.getTableInfo(getEntityClass());
        if (info == null) {
            return false;
        }
        // A name matches on either the column name or the Java property name, for the key and for
        // each mapped field.
        if (name.equals(info.getKeyColumn()) || name.equals(info.getKeyProperty())) {
            return true;
        }
        for (TableFieldInfo f : info.getFieldList()) {
            if (name.equals(f.getColumn()) || name.equals(f.getProperty())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按实体的非空字段构建查询条件，可被子类重写
     * @param query query
     * @param param param
     */
    protected void buildQueryByEntity(QueryWrapper query, Object param) {
        // 反射构建 query
        List<Field> fields = ReflectUtils.fetchFields(param.getClass());
        if (Checker.isNotEmpty(fields)) {
            // Each field adds at most one condition, and QueryWrapper joins them with AND; for
            // example a sample with name "ab" and age 3 yields name LIKE '%ab%' AND age = 3.
            for (Field field : fields) {
                // 优先使用注解中的列名，没有则使用字段名称
                String fieldName = field.getName();
                TableField tableField = field.getAnnotation(TableField.class);
                if (Checker.isNotEmpty(tableField)) {
                    // 表中不存在的字段跳过，否则执行 SQL 会报错
                    if (!tableField.exist()) {
                        continue;
                    }
                    // 注解中存在自定义字段名称，不为空则以自定义名称为准
                    if (Checker.isNotEmpty(tableField.value())) {
                        fieldName = tableField.value();
                    }
                }

                // Without a custom annotation value, the Java field name is passed as the column
                // name unchanged, with no camel-case to underscore mapping.
                if (Checker.isEmpty(fieldName)) {
                    continue;
                }

                // 获取字段的值，为空不处理
                Object value = ReflectUtils.fetchValue(param, field);
                if (Checker.isEmpty(value)) {
                    continue;
                }

                // Values Checker classifies as strings become LIKE conditions with wildcards on
                // both sides; every other value becomes an equality condition.
                if (Checker.isStringType(value)) {
                    // 字符串使用模糊搜索
                    String val = Convert.toStr(value);
                    if (Checker.isNotEmpty(val)) {
                        query.like(fieldName, val);
                    }
                }else {
                    query.eq(fieldName, value);
                }
            }
        }
    }
}
