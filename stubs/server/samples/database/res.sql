CREATE TABLE MAP (width REAL, height REAL);
INSERT INTO MAP VALUES (512, 512);
CREATE TABLE CHINESE (AutoNum INTEGER, UnitNo INTEGER, FileNo TEXT, Name TEXT, floor INTEGER, x INTEGER, y INTEGER, ImgNum INTEGER);
INSERT INTO CHINESE VALUES
(11,1,'0101','鎏金铜牛',1,120,140,2),
(12,1,'0102','西夏文佛经',1,300,200,2),
(21,2,'0201','彩绘陶俑',2,150,300,2),
(22,2,'0202','丝路银币',2,380,260,1),
(31,3,'0301','贺兰山岩画',1,420,400,1),
(32,3,'0302','石雕力士支座',2,250,450,2);
CREATE TABLE CHINESE_EXHIBITION (UnitNo INTEGER, title TEXT, subTitle TEXT, FileNo TEXT, AutoNum INTEGER, FileType TEXT, floor INTEGER);
INSERT INTO CHINESE_EXHIBITION VALUES
(1,'第一展厅 古代文明','远古遗存\n文明曙光','1',100,'hall',1),
(2,'第二展厅 丝路遗珍','丝绸之路\n文物精华','2',200,'hall',2),
(3,'第三展厅 西夏王朝','西夏文字\n艺术瑰宝','3',300,'hall',2);
CREATE TABLE ENGLISH (AutoNum INTEGER, UnitNo INTEGER, FileNo TEXT, Name TEXT, floor INTEGER, x INTEGER, y INTEGER, ImgNum INTEGER);
INSERT INTO ENGLISH VALUES
(11,1,'0101','Gilt Bronze Ox',1,120,140,2),
(12,1,'0102','Western Xia Sutra',1,300,200,2),
(21,2,'0201','Painted Pottery Figure',2,150,300,2),
(22,2,'0202','Silk Road Silver Coin',2,380,260,1),
(31,3,'0301','Helan Mountain Petroglyph',1,420,400,1),
(32,3,'0302','Stone Strongman Pedestal',2,250,450,2);
CREATE TABLE ENGLISH_EXHIBITION (UnitNo INTEGER, title TEXT, subTitle TEXT, FileNo TEXT, AutoNum INTEGER, FileType TEXT, floor INTEGER);
INSERT INTO ENGLISH_EXHIBITION VALUES
(1,'Hall 1 Ancient Civilization','Prehistoric Remains\nDawn of Civilization','1',100,'hall',1),
(2,'Hall 2 Silk Road Treasures','Silk Road\nRelics','2',200,'hall',2),
(3,'Hall 3 Western Xia','Western Xia Script\nArt Treasures','3',300,'hall',2);
CREATE TABLE JAPANESE (AutoNum INTEGER, UnitNo INTEGER, FileNo TEXT, Name TEXT, floor INTEGER, x INTEGER, y INTEGER, ImgNum INTEGER);
INSERT INTO JAPANESE VALUES
(11,1,'0101','金銅の牛',1,120,140,2),
(12,1,'0102','西夏文の経典',1,300,200,2),
(21,2,'0201','彩色陶俑',2,150,300,2),
(22,2,'0202','シルクロードの銀貨',2,380,260,1),
(31,3,'0301','賀蘭山の岩画',1,420,400,1),
(32,3,'0302','石彫力士台座',2,250,450,2);
CREATE TABLE JAPANESE_EXHIBITION (UnitNo INTEGER, title TEXT, subTitle TEXT, FileNo TEXT, AutoNum INTEGER, FileType TEXT, floor INTEGER);
INSERT INTO JAPANESE_EXHIBITION VALUES
(1,'第一展示室 古代文明','先史の遺物\n文明の夜明け','1',100,'hall',1),
(2,'第二展示室 シルクロードの至宝','シルクロード\n文物の精華','2',200,'hall',2),
(3,'第三展示室 西夏王朝','西夏文字\n芸術の宝','3',300,'hall',2);
