-- Tables and sample rows of the development database (MariaDB): mariadb -uroot test < schema.sql
DROP TABLE IF EXISTS a_item_in_category;
DROP TABLE IF EXISTS a_item;
DROP TABLE IF EXISTS a_category;
DROP TABLE IF EXISTS a_color;

CREATE TABLE a_color (
    id_color BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64) NOT NULL DEFAULT ''
);

CREATE TABLE a_category (
    id_category BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64) NOT NULL DEFAULT '',
    pwd VARCHAR(64) NOT NULL DEFAULT '',
    x_year YEAR NULL
);

CREATE TABLE a_item (
    id_item BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    id_color BIGINT NULL,
    name VARCHAR(64) NOT NULL DEFAULT '',
    description TEXT NULL,
    x_date DATE NULL,
    x_time TIME NULL,
    x_datetime DATETIME NULL,
    yes_no BOOLEAN NOT NULL DEFAULT 0,
    bit_field BIGINT NOT NULL DEFAULT 0,
    hidden INT NULL
);

CREATE TABLE a_item_in_category (
    id_category BIGINT NOT NULL,
    id_item BIGINT NOT NULL,
    UNIQUE KEY (id_category, id_item)
);

INSERT INTO a_color (name) VALUES ('red'), ('green'), ('blue'), ('yellow'), ('black');

INSERT INTO a_category (name, pwd, x_year) VALUES ('books', 'secret', 2001), ('games', 'pass', 2020), ('tools', 'tools', NULL);

INSERT INTO a_item (id_color, name, description, x_date, x_time, x_datetime, yes_no, bit_field, hidden) VALUES
('1', 'item 01', 'description 01', '2020-02-02', '01:01:00', '2021-02-02 01:30:00', 1, 1, 0),
('2', 'item 02', 'description 02', '2020-03-03', '02:02:00', '2021-03-03 02:30:00', 0, 2, 0),
('3', 'item 03', 'description 03', '2020-04-04', '03:03:00', '2021-04-04 03:30:00', 1, 3, 0),
('4', 'item 04', 'description 04', '2020-05-05', '04:04:00', '2021-05-05 04:30:00', 0, 4, 0),
('1', 'item 05', 'description 05', '2020-06-06', '05:05:00', '2021-06-06 05:30:00', 1, 5, 0),
('2', 'item 06', 'description 06', '2020-07-07', '06:06:00', '2021-07-07 06:30:00', 0, 6, 0),
('3', 'item 07', 'description 07', '2020-08-08', '07:07:00', '2021-08-08 07:30:00', 1, 7, 0),
('4', 'item 08', 'description 08', '2020-09-09', '08:08:00', '2021-09-09 08:30:00', 0, 8, 0),
('1', 'item 09', 'description 09', '2020-10-10', '09:09:00', '2021-10-10 09:30:00', 1, 9, 0),
('2', 'item 10', 'description 10', '2020-11-11', '10:10:00', '2021-11-11 10:30:00', 0, 10, 0),
('3', 'item 11', 'description 11', '2020-12-12', '11:11:00', '2021-12-12 11:30:00', 1, 11, 0),
('4', 'item 12', 'description 12', '2020-01-13', '12:12:00', '2021-01-13 12:30:00', 0, 12, 0),
('1', 'item 13', 'description 13', '2020-02-14', '13:13:00', '2021-02-14 13:30:00', 1, 13, 0),
('2', 'item 14', 'description 14', '2020-03-15', '14:14:00', '2021-03-15 14:30:00', 0, 14, 0),
('3', 'item 15', 'description 15', '2020-04-16', '15:15:00', '2021-04-16 15:30:00', 1, 15, 0),
('4', 'item 16', 'description 16', '2020-05-17', '16:16:00', '2021-05-17 16:30:00', 0, 0, 0),
('1', 'item 17', 'description 17', '2020-06-18', '17:17:00', '2021-06-18 17:30:00', 1, 1, 0),
('2', 'item 18', 'description 18', '2020-07-19', '18:18:00', '2021-07-19 18:30:00', 0, 2, 0),
('3', 'item 19', 'description 19', '2020-08-20', '19:19:00', '2021-08-20 19:30:00', 1, 3, 0),
('4', 'item 20', 'description 20', '2020-09-21', '20:20:00', '2021-09-21 20:30:00', 0, 4, 0),
('1', 'item 21', 'description 21', '2020-10-22', '21:21:00', '2021-10-22 21:30:00', 1, 5, 0),
('2', 'item 22', 'description 22', '2020-11-23', '22:22:00', '2021-11-23 22:30:00', 0, 6, 0),
('3', 'item 23', 'description 23', '2020-12-24', '23:23:00', '2021-12-24 23:30:00', 1, 7, 0),
('4', 'item 24', 'description 24', '2020-01-25', '00:24:00', '2021-01-25 00:30:00', 0, 8, 0),
('1', 'item 25', 'description 25', '2020-02-26', '01:25:00', '2021-02-26 01:30:00', 1, 9, 0),
('2', 'item 26', 'description 26', '2020-03-27', '02:26:00', '2021-03-27 02:30:00', 0, 10, 0),
('3', 'item 27', 'description 27', '2020-04-28', '03:27:00', '2021-04-28 03:30:00', 1, 11, 0),
('4', 'item 28', 'description 28', '2020-05-01', '04:28:00', '2021-05-01 04:30:00', 0, 12, 0),
('1', 'item 29', 'description 29', '2020-06-02', '05:29:00', '2021-06-02 05:30:00', 1, 13, 0),
('2', 'item 30', 'description 30', '2020-07-03', '06:30:00', '2021-07-03 06:30:00', 0, 14, 0),
('3', 'item 31', 'description 31', '2020-08-04', '07:31:00', '2021-08-04 07:30:00', 1, 15, 0),
('4', 'item 32', 'description 32', '2020-09-05', '08:32:00', '2021-09-05 08:30:00', 0, 0, 0),
('1', 'item 33', 'description 33', '2020-10-06', '09:33:00', '2021-10-06 09:30:00', 1, 1, 0),
('2', 'item 34', 'description 34', '2020-11-07', '10:34:00', '2021-11-07 10:30:00', 0, 2, 0),
('3', 'item 35', 'description 35', '2020-12-08', '11:35:00', '2021-12-08 11:30:00', 1, 3, 0);

INSERT INTO a_item_in_category (id_category, id_item) VALUES (1, 1), (1, 2), (1, 3), (2, 2), (2, 4);
