CREATE TABLE IF NOT EXISTS person (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64),
    created BIGINT,
    updated BIGINT,
    createday BIGINT
);
