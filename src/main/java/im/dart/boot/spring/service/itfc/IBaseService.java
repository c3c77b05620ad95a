/*
 * Narrows the generic service contract to entities that extend BaseEntity and so carry the audit
 * columns.
 */
package im.dart.boot.spring.service.itfc;

import im.dart.boot.spring.service.entity.BaseEntity;

import java.io.Serializable;

public interface IBaseService<ID extends Serializable, T extends BaseEntity> extends IService<ID, T> {
}
