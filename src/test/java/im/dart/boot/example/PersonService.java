/*
 * A Spring service for Person that takes all its CRUD and paging logic from IBaseServiceImpl,
 * keyed by Long ids.
 */
package im.dart.boot.example;

import im.dart.boot.spring.service.mybatis.service.IBaseServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class PersonService extends IBaseServiceImpl<Long, Person, PersonDao> {
}
