/*
 * Common audit columns for persisted entities: creation time, last update time and creation day.
 * MyBatis-Plus is told to fill created on insert and updated on both insert and update.
 */
package im.dart.boot.spring.service.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;

import im.dart.boot.common.data.Base;

public abstract class BaseEntity extends Base {
    private static final long serialVersionUID = 1L;

    // 填充字段使 InsertFillHandler 在插入和更新时被调用
    @TableField(fill = FieldFill.INSERT)
    private Long created;

    /**
     * INSERT_UPDATE means the fill handler is also called on updates, and the test checks this
     * through its printed output.
     */
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private Long updated;

    /**
     * This column has no fill setting, so callers set it themselves; the example stores a
     * LocalDate epoch day here.
     */
    private Long createday;

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public Long getCreateday() {
        return createday;
    }

    public void setCreateday(Long createday) {
        this.createday = createday;
    }
}
