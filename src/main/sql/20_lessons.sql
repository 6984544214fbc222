-- Lessons: catalogue rows and each lesson's dialogue, grammar and words under one tag.
-- The tag names the dialogue audio (<tag>.mp3), the words audio (<tag>_words.mp3) and, with the
-- leading zero of its number dropped, the lesson picture (lesson1, lesson2).
-- Translations and grammar notes are string names from res/values/lessons_strings.xml.

INSERT INTO LessonsCatalogueModel (id, chapter, lesson_image_url, lesson_title, lesson_grammar_title, lesson_dialog_audio_url, lesson_words_audio_url, lesson_dialog_tag, lesson_exercise_tag, lesson_words_tag, lesson_grammar_tag) VALUES
 (1, 'Chapter 1', 'lesson1', 'lesson_title_greetings', '저는 ~예요 / ~에서 왔어요', 'lesson01.mp3', 'lesson01_words.mp3', 'lesson01', 'lesson01', 'lesson01', 'lesson01'),
 (2, 'Chapter 1', 'lesson2', 'lesson_title_at_the_cafe', 'N 주세요 / N(으)로', 'lesson02.mp3', 'lesson02_words.mp3', 'lesson02', 'lesson02', 'lesson02', 'lesson02');

INSERT INTO LessonDialogueModel (id, dialog_original_text, dialog_translate_text, dialog_transliterate_text, dialog_start_time, dialog_end_time, role_flag, dialog_order, lesson_dialog_tag, dialog_original_word, dialog_original_sbj) VALUES
 (1, '안녕하세요. 저는 민수예요.', 'lesson01_dialog_1', 'annyeonghaseyo. jeoneun minsuyeyo.', '00:00.00', '00:02.50', 'a', '1', 'lesson01', '1,저는', NULL),
 (2, '만나서 반가워요. 저는 지나예요.', 'lesson01_dialog_2', 'mannaseo bangawoyo. jeoneun jinayeyo.', '00:02.50', '00:05.00', 'b', '2', 'lesson01', '2,반가워요', NULL),
 (3, '어디에서 왔어요?', 'lesson01_dialog_3', 'eodieseo wasseoyo?', '00:05.00', '00:07.50', 'a', '3', 'lesson01', '3,어디에서', NULL),
 (4, '한국에서 왔어요.', 'lesson01_dialog_4', 'hangugeseo wasseoyo.', '00:07.50', '00:10.00', 'b', '4', 'lesson01', '4,한국에서', NULL),
 (5, '커피 한 잔 주세요.', 'lesson02_dialog_1', 'keopi han jan juseyo.', '00:00.00', '00:02.50', 'a', '1', 'lesson02', '1,커피', NULL),
 (6, '여기 있어요. 사천 원이에요.', 'lesson02_dialog_2', 'yeogi isseoyo. sacheon wonieyo.', '00:02.50', '00:05.00', 'b', '2', 'lesson02', '2,사천', NULL),
 (7, '카드로 계산할게요.', 'lesson02_dialog_3', 'kadeuro gyesanhalgeyo.', '00:05.00', '00:07.50', 'a', '3', 'lesson02', '3,카드로', NULL),
 (8, '감사합니다. 맛있게 드세요.', 'lesson02_dialog_4', 'gamsahamnida. masitge deuseyo.', '00:07.50', '00:10.00', 'b', '4', 'lesson02', '4,감사합니다', NULL);

INSERT INTO LessonGrammarModel (id, grammar_title, grammar_desc, grammar_ex_original_text1, grammar_ex_translate_text1, grammar_ex_transliterate_text1, grammar_example_audio_url1, grammar_ex_original_text2, grammar_ex_translate_text2, grammar_ex_transliterate_text2, grammar_example_audio_url2, grammar_order, lesson_grammar_tag) VALUES
 (1, '저는 ~예요/이에요', 'lesson01_grammar_1_intro', '저는 민수예요.', 'lesson01_grammar_1_ex1', 'jeoneun minsuyeyo.', NULL, '저는 학생이에요.', 'lesson01_grammar_1_ex2', 'jeoneun haksaengieyo.', NULL, '1', 'lesson01'),
 (2, '~에서 왔어요', 'lesson01_grammar_2_intro', '한국에서 왔어요.', 'lesson01_grammar_2_ex1', 'hangugeseo wasseoyo.', NULL, '미국에서 왔어요.', 'lesson01_grammar_2_ex2', 'migugeseo wasseoyo.', NULL, '2', 'lesson01'),
 (3, 'N 주세요', 'lesson02_grammar_1_intro', '물 주세요.', 'lesson02_grammar_1_ex1', 'mul juseyo.', NULL, '메뉴 주세요.', 'lesson02_grammar_1_ex2', 'menyu juseyo.', NULL, '1', 'lesson02'),
 (4, 'N(으)로', 'lesson02_grammar_2_intro', '카드로 계산할게요.', 'lesson02_grammar_2_ex1', 'kadeuro gyesanhalgeyo.', NULL, '현금으로 계산할게요.', 'lesson02_grammar_2_ex2', 'hyeongeumeuro gyesanhalgeyo.', NULL, '2', 'lesson02');

INSERT INTO LessonWordsModel (id, lesson_words_tag, word_original_text, word_translate_text, word_transliterate_text, word_order, word_start_time, word_end_time) VALUES
 (1, 'lesson01', '안녕하세요', 'lesson01_word_1', 'annyeonghaseyo', '1', '00:00.00', '00:02.50'),
 (2, 'lesson01', '저', 'lesson01_word_2', 'jeo', '2', '00:02.50', '00:05.00'),
 (3, 'lesson01', '만나다', 'lesson01_word_3', 'mannada', '3', '00:05.00', '00:07.50'),
 (4, 'lesson01', '한국', 'lesson01_word_4', 'hanguk', '4', '00:07.50', '00:10.00'),
 (5, 'lesson02', '커피', 'lesson02_word_1', 'keopi', '1', '00:00.00', '00:02.50'),
 (6, 'lesson02', '잔', 'lesson02_word_2', 'jan', '2', '00:02.50', '00:05.00'),
 (7, 'lesson02', '카드', 'lesson02_word_3', 'kadeu', '3', '00:05.00', '00:07.50'),
 (8, 'lesson02', '현금', 'lesson02_word_4', 'hyeongeum', '4', '00:07.50', '00:10.00');
