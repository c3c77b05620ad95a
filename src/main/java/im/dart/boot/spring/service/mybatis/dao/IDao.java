/*
 * Generic MyBatis-Plus mapper for BaseEntity subclasses; it adds no methods.
 */
package im.dart.boot.spring.service.mybatis.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import im.dart.boot.spring.service.entity.BaseEntity;

public interface IDao<T extends BaseEntity> extends BaseMapper<T> {
}
