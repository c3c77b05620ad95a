/*
 * A demo entry point. It starts the Spring context and saves one Person per command-line argument,
 * with the timestamps set by hand. It then prints all rows, the row count, the first page of two,
 * and the count for today's day.
 */
package im.dart.boot.example;

import im.dart.boot.spring.service.data.PageData;

import java.time.LocalDate;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 示例：每个命令行参数保存一行，然后打印服务返回的结果
 */
@SpringBootApplication(scanBasePackages = "im.dart.boot")
public class ExampleApplication {

    public static void main(String[] args) {
        // try-with-resources closes the context once printing ends, so the application exits.
        try (ConfigurableApplicationContext ctx = SpringApplication.run(ExampleApplication.class, args)) {
            PersonService service = ctx.getBean(PersonService.class);
            // The number of days since 1970-01-01, used both as each row's createday and as the
            // key for countDay.
            long day = LocalDate.now().toEpochDay();
            for (String name : args) {
                Person p = new Person();
                p.setName(name);
                p.setCreated(System.currentTimeMillis());
                p.setUpdated(p.getCreated());
                p.setCreateday(day);
                service.save(p);
            }
            service.findAll().forEach(p -> System.out.println("findAll: " + p.getId() + " " + p.getName()));
            System.out.println("countAll: " + service.countAll());
            // Page numbers start at 1 here; page 1 of size 2 holds the first two rows in the
            // service's default order.
            PageData<Person> page = service.findByPage(1, 2);
            System.out.println("page 1 of size 2: " + page.getList().stream().map(Person::getName).toList()
                    + ", total " + page.getTotal());
            System.out.println("countDay(" + day + "): " + service.countDay(day));
        }
    }
}
