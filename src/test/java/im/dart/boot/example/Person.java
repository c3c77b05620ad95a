/*
 * An example entity with a database-generated id and a name, plus the audit columns it inherits
 * from BaseEntity.
 */
package im.dart.boot.example;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import im.dart.boot.spring.service.entity.BaseEntity;

public class Person extends BaseEntity {
    /**
     * AUTO leaves the id to the database, and the tests read it back through getId right after
     * save.
     */
    @TableId(type = IdType.AUTO)
    private Long id;

    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
