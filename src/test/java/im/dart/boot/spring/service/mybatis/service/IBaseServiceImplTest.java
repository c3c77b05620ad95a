/*
 * Spring Boot integration tests for the generic service behind PersonService. Each test runs in a
 * transaction that Spring rolls back, so each one starts from the three rows that setUp saves.
 * They cover saving, updating, deleting, existence checks, lookups, counts, paging, default and
 * requested sorting, building a query from an object's fields, page conversion, the fill handler's
 * printed output and empty input.
 */
package im.dart.boot.spring.service.mybatis.service;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import im.dart.boot.common.constant.DartCode;
import im.dart.boot.example.ExampleApplication;
import im.dart.boot.example.Person;
import im.dart.boot.example.PersonDao;
import im.dart.boot.example.PersonService;
import im.dart.boot.spring.service.data.PageData;
import im.dart.boot.spring.service.data.ReqPageData;
import im.dart.boot.spring.service.data.ReqPageData.Sort;
import im.dart.boot.spring.service.mybatis.util.PageUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.data.domain.PageRequest;
import org.springframework.transaction.annotation.Transactional;

import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest(classes = ExampleApplication.class)
@Transactional
@ExtendWith(OutputCaptureExtension.class)
class IBaseServiceImplTest {
    @Autowired
    PersonService service;

    Person alice, bob, carol;

    @BeforeEach
    void setUp() {
        // 默认排序 updated desc, created desc 得到 bob, alice, carol
        alice = person("alice", 100, 500, 1);
        bob = person("bob", 200, 500, 1);
        // Carol alone has createday 2, so countDay(1) counts two rows and the lambda query on
        // createday 2 finds only carol.
        carol = person("carol", 300, 400, 2);
    }

    /**
     * Saves through the service and asserts success, so setUp fails at once if an insert fails.
     */
    Person person(String name, long created, long updated, long day) {
        Person p = new Person();
        p.setName(name);
        p.setCreated(created);
        p.setUpdated(updated);
        p.setCreateday(day);
        assertTrue(service.save(p));
        return p;
    }

    static List<String> names(List<Person> list) {
        return list.stream().map(Person::getName).toList();
    }

    /**
     * Builds sort keys in the order given, where a leading minus means descending. For example,
     * "-name" gives field name with asc false. Every minus sign is stripped from the name.
     */
    static LinkedHashSet<Sort> sorts(String... fields) {
        LinkedHashSet<Sort> sorts = new LinkedHashSet<>();
        for (String f : fields) {
            Sort s = new Sort();
            s.setFiled(f.replace("-", ""));
            s.setAsc(!f.startsWith("-"));
            sorts.add(s);
        }
        return sorts;
    }

    @Test
    void saveCollection() {
        Person dan = new Person();
        dan.setName("dan");
        // Saving a collection returns the saved items, and the insert fills in dan's id.
        assertEquals(List.of(dan), List.copyOf(service.save(List.of(dan))));
        assertNotNull(dan.getId());
        // Three rows from setUp plus dan.
        assertEquals(4, service.countAll());
    }

    @Test
    void updateAndUpdateField() {
        alice.setName("alicia");
        service.update(alice);
        assertEquals("alicia", service.findById(alice.getId()).getName());
        // updateField changes one column, chosen by its name, for the given id.
        service.updateField(bob.getId(), "name", "robert");
        assertEquals("robert", service.findById(bob.getId()).getName());
    }

    @Test
    void deleteByIdAndIds() {
        service.deleteById(alice.getId());
        service.deleteByIds(List.of(bob.getId(), carol.getId()));
        // All three setUp rows are gone.
        assertEquals(0, service.countAll());
    }

    @Test
    void exists() {
        assertTrue(service.existsById(alice.getId()));
        // Carol was saved last, so her id plus one is past every saved id and has no row.
        assertFalse(service.existsById(carol.getId() + 1));
        // exists accepts both a string-column query wrapper and a lambda query wrapper.
        assertTrue(service.exists(Wrappers.<Person>query().eq("name", "bob")));
        assertFalse(service.exists(Wrappers.lambdaQuery(Person.class).eq(Person::getName, "dan")));
    }

    @Test
    void find() {
        assertEquals("carol", service.findById(carol.getId()).getName());
        assertEquals(List.of("alice", "carol"), names(service.findByIds(List.of(alice.getId(), carol.getId()))));
        // findAll uses the default order of updated desc, then created desc.
        assertEquals(List.of("bob", "alice", "carol"), names(service.findAll()));
        // Only bob has created 200.
        assertEquals("bob", service.findOne(Wrappers.<Person>query().eq("created", 200)).getName());
        assertEquals("carol", service.findOne(Wrappers.lambdaQuery(Person.class).eq(Person::getCreateday, 2)).getName());
    }

    @Test
    void counts() {
        assertEquals(3, service.countAll());
        assertEquals(2, service.countDay(1));
        // The created values are 100, 200 and 300, so a count of two for 150 to 300 means bob and
        // carol, with 300 included.
        assertEquals(2, service.count(150, 300));
    }

    @Test
    void findByPage() {
        // Pages start at 1: page 1 of size 2 holds two rows, and total counts all three.
        PageData<Person> page = service.findByPage(1, 2);
        assertEquals(2, page.getList().size());
        assertEquals(3, page.getTotal());
        assertEquals(List.of("carol"), names(service.findByPage(2, 2).getList()));
        // Spring's PageRequest is zero-based, so PageRequest.of(1, 2) reads the same page as
        // findByPage(2, 2).
        assertEquals(List.of("carol"), names(service.findByPage(PageRequest.of(1, 2)).getList()));
        Person param = new Person();
        param.setName("li");
        // A string field in the filter matches as a substring: "li" appears only in "alice". The
        // filter's other fields are null and do not filter.
        assertEquals(List.of("alice"), names(service.findByPage(1, 10, param).getList()));
        ReqPageData<Person> req = new ReqPageData<>(1, 10, null);
        // Sorting descending by name gives carol, bob, alice.
        req.setSorts(sorts("-name"));
        assertEquals(List.of("carol", "bob", "alice"), names(service.findByPage(req).getList()));
    }

    @Test
    void fillHandlerOnInsertAndUpdate(CapturedOutput output) {
        // This test only updates, so the captured insert message comes from the saves in setUp.
        service.update(alice);
        assertTrue(output.getOut().contains("Insert Fill"));
        assertTrue(output.getOut().contains("Update Fill"));
    }

    @Test
    void pageUtils() {
        // new Page(2, 5, 11) means current page 2, size 5 and total 11, and convert copies the
        // records and these numbers into PageData.
        PageData<String> page = PageUtils.convert(new Page<String>(2, 5, 11).setRecords(List.of("a")));
        assertEquals(List.of(List.of("a"), 11L, 2, 5), List.of(page.getList(), page.getTotal(), page.getPage(), page.getSize()));
        // Given only a page number and size, convert returns an empty list and a total of 0.
        page = PageUtils.convert(3, 4);
        assertEquals(List.of(List.of(), 0L, 3, 4), List.of(page.getList(), page.getTotal(), page.getPage(), page.getSize()));
        // This overload takes page, size, total and list, in that order.
        page = PageUtils.convert(1, 2, 7, List.of("b"));
        assertEquals(List.of(List.of("b"), 7L, 1, 2), List.of(page.getList(), page.getTotal(), page.getPage(), page.getSize()));
    }

    /**
     * A plain class rather than an entity, whose fields exercise the rules that buildQueryByEntity
     * applies.
     */
    static class Probe {
        String name = "al";
        Long age = 3L;
        Long unset;
        /**
         * exist = false keeps this field out of the query.
         */
        @TableField(exist = false)
        String skipped = "x";
        @TableField("nick")
        String alias = "b";
    }

    @Test
    void buildQueryByEntity() {
        QueryWrapper<Object> q = Wrappers.query();
        service.buildQueryByEntity(q, new Probe());
        // Strings become LIKE and other values become equality. The null field unset is dropped,
        // and the rest follow declaration order: name, age, nick.
        assertEquals("(name LIKE ? AND age = ? AND nick LIKE ?)", q.getTargetSql());
        // Strings are wrapped in % on both sides. A Set is compared because the order of the
        // parameter map is not asserted.
        assertEquals(Set.of("%al%", 3L, "%b%"), Set.copyOf(q.getParamNameValuePairs().values()));
    }

    @Test
    void buildSort() {
        Person param = new Person();
        param.setCreateday(1L);
        ReqPageData<Person> req = new ReqPageData<>(1, 10, param);
        // The name nope matches no column, yet the query still runs and orders by name. Createday
        // 1 limits the rows to alice and bob.
        req.setSorts(sorts("nope", "name"));
        assertEquals(List.of("alice", "bob"), names(service.findByPage(req).getList()));
        // 未指定排序时使用 updated desc, created desc
        assertEquals(List.of("bob", "alice", "carol"), names(service.findByPage(new ReqPageData<>(1, 10, null)).getList()));
    }

    @Test
    void existsByIdNotImplemented() {
        // An anonymous IServiceImpl with no overrides shows that the base existsById throws a
        // DartException with code NOT_IMPLEMENTED.
        IServiceImpl<Long, Person, PersonDao> plain = new IServiceImpl<>() {
        };
        DartCode.DartException e = assertThrows(DartCode.DartException.class, () -> plain.existsById(1L));
        assertEquals(DartCode.NOT_IMPLEMENTED, e.getCode());
    }

    @Test
    void emptyInput() {
        // A null entity makes save return false instead of throwing.
        assertFalse(service.save((Person) null));
        // An empty collection gives null, not an empty list.
        assertNull(service.save(List.of()));
        // A blank field name gives null, and so does an id with no row.
        assertNull(service.updateField(alice.getId(), "", "x"));
        assertNull(service.updateField(carol.getId() + 1, "name", "x"));
        // A value of the wrong type for created leaves the stored 100 unchanged rather than
        // throwing.
        service.updateField(alice.getId(), "created", "not a number");
        assertEquals(100L, service.findById(alice.getId()).getCreated());
        // A null id and an empty id list pass without an exception.
        service.deleteById(null);
        service.deleteByIds(List.of());
        // A null filter means no filter, so all three rows count.
        assertEquals(3, service.findByPage(1, 10, (Person) null).getTotal());
        // A null page converts to null.
        assertNull(PageUtils.convert(null));
    }
}
