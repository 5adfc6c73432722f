package com.brataren.fanyiruanjian.entity.bean.common;

import java.util.List;

/**
 * 中文词典
 */
public class ZhResultBean {
    private WordResultDTO word_result;

    public WordResultDTO getWord_result() {
        return word_result;
    }

    public static class WordResultDTO {
        private ZdictDTO zdict;
        private SimpleMeansDTO simple_means;

        public ZdictDTO getZdict() {
            return zdict;
        }

        public SimpleMeansDTO getSimple_means() {
            return simple_means;
        }

        public static class ZdictDTO {
            private String word;
            private DetailDTO detail;
            private SimpleDTO simple;

            public String getWord() {
                return word;
            }

            public DetailDTO getDetail() {
                return detail;
            }

            public SimpleDTO getSimple() {
                return simple;
            }

            public static class DetailDTO {
                private ChenyuDTO chenyu;//成语
                private List<MeansDTO> means;

                public ChenyuDTO getChenyu() {
                    return chenyu;
                }

                public List<MeansDTO> getMeans() {
                    return means;
                }

                public static class ChenyuDTO {
                    private String synonyms;//同义词
                    private String antonym;//反义词
                    private String explain;//解释
                    private String example;//例句
                    private String grammer;//语法

                    public String getSynonyms() {
                        return synonyms;
                    }

                    public String getAntonym() {
                        return antonym;
                    }

                    public String getExplain() {
                        return explain;
                    }

                    public String getExample() {
                        return example;
                    }

                    public String getGrammer() {
                        return grammer;
                    }
                }

                public static class MeansDTO {
                    private String pinyin;
                    private List<ExpDTO> exp;

                    public String getPinyin() {
                        return pinyin;
                    }

                    public List<ExpDTO> getExp() {
                        return exp;
                    }

                    public static class ExpDTO {
                        private List<DesDTO> des;

                        public List<DesDTO> getDes() {
                            return des;
                        }

                        public static class DesDTO {
                            private String main;

                            public String getMain() {
                                return main;
                            }
                        }
                    }
                }
            }

            public static class SimpleDTO {
                private List<MeansDTO> means;

                public List<MeansDTO> getMeans() {
                    return means;
                }

                public static class MeansDTO {
                    private String pinyin;
                    private List<ExpDTO> exp;

                    public String getPinyin() {
                        return pinyin;
                    }

                    public List<ExpDTO> getExp() {
                        return exp;
                    }

                    public static class ExpDTO {
                        private List<DesDTO> des;

                        public List<DesDTO> getDes() {
                            return des;
                        }

                        public static class DesDTO {
                            private String main;

                            public String getMain() {
                                return main;
                            }
                        }
                    }
                }
            }
        }

        public static class SimpleMeansDTO {
            private List<String> word_means;
            private List<SymbolsDTO> symbols;

            public List<String> getWord_means() {
                return word_means;
            }

            public List<SymbolsDTO> getSymbols() {
                return symbols;
            }

            public static class SymbolsDTO {
                private String word_symbol;//拼音

                public String getWord_symbol() {
                    return word_symbol;
                }
            }
        }
    }
}
