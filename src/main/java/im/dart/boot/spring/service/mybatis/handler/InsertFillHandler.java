/*
 * Registers a MyBatis-Plus fill hook that only logs the MetaObject it receives on insert and
 * update. It sets no field values, so entities are written with whatever values the caller gave
 * them.
 */
package im.dart.boot.spring.service.mybatis.handler;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;

import org.apache.ibatis.reflection.MetaObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class InsertFillHandler implements MetaObjectHandler {
    private static final Logger log = LoggerFactory.getLogger(InsertFillHandler.class);

    @Override
    public void insertFill(MetaObject metaObject) {
        log.info("Insert Fill : {}", metaObject);
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        log.info("Update Fill : {}", metaObject);
    }
}
