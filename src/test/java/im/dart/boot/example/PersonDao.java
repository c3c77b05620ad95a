/*
 * The MyBatis mapper for Person, registered through @Mapper and typed through IDao.
 */
package im.dart.boot.example;

import im.dart.boot.spring.service.mybatis.dao.IDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PersonDao extends IDao<Person> {
}
